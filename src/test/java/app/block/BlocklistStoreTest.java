package app.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.analytics.Analytics;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlocklistStoreTest {
    Analytics storage;

    @Before
    public void setUp() {
        storage = new Analytics(RuntimeEnvironment.getApplication());
        BlocklistStore.syncTask = null;
    }

    @Test
    public void savedListLoadsBackWithEveryFieldAndItsOwner() {
        List<String> one = Arrays.asList("a");
        Blocklist saved = new Blocklist(Arrays.asList("site.com"), Arrays.asList("palavra"), Arrays.asList("proc.exe"),
                true, false, false, Arrays.asList("nativa.com"), true, Arrays.asList("bet.com"), Arrays.asList("com.bet"),
                true, "2026-03-10T18:00:00Z", true, "2026-03-10T17:00:00Z", Arrays.asList("foco.com"), one,
                Arrays.asList("com.app"), false, true, Arrays.asList("com.foco"), 1234L, 2, Arrays.asList("com.reforco"));
        int[] notified = {0};
        BlocklistStore.syncTask = () -> { notified[0]++; return null; };
        BlocklistStore.storage = storage;
        BlocklistStore.current = saved;
        BlocklistStore.owner = "ana@exemplo.com";
        BlocklistStore.save();
        assertEquals(1, notified[0]);

        BlocklistStore.current = new Blocklist();
        BlocklistStore.owner = null;
        BlocklistStore.load(storage);
        assertEquals(saved, BlocklistStore.current);
        assertEquals("ana@exemplo.com", BlocklistStore.owner);
    }

    @Test
    public void missingOrBadDataFallsBackToDefaults() {
        storage.putString("blocklist", "{\"dono\":\"  \",\"lista\":{\"urls\":[\"x.com\"]}}");
        BlocklistStore.load(storage);
        Blocklist b = BlocklistStore.current;
        assertNull(BlocklistStore.owner);
        assertEquals(Arrays.asList("x.com"), b.urlsBloqueadas);
        assertEquals(false, b.masterSwitch);
        assertEquals(true, b.urlsBlockingAtivo && b.keywordsBlockingAtivo && b.appsBlockingAtivo);
        assertEquals(SiteFilter.adultos, b.blacklistNativa);
        assertNull(b.focoEndsAt);

        storage.putString("blocklist", "{not json");
        BlocklistStore.load(storage);
        assertEquals(new Blocklist(), BlocklistStore.current);

        storage.putString("blocklist", null);
        BlocklistStore.owner = "x";
        BlocklistStore.load(storage);
        assertEquals(new Blocklist(), BlocklistStore.current);
        assertNull(BlocklistStore.owner);
        assertEquals(Collections.emptyList(), BlocklistStore.current.urlsBloqueadas);
    }

    @Test
    public void focusEndIsReadAsUtcAndItsOffsetIsCut() {
        assertEquals(Long.valueOf(1773165600000L), SiteFilter.parseTimestamp("2026-03-10T18:00:00Z"));
        assertEquals(Long.valueOf(1773165600000L), SiteFilter.parseTimestamp(" 2026-03-10T18:00:00+03:00 "));
        assertNull(SiteFilter.parseTimestamp("amanhã"));
        assertNull(SiteFilter.parseTimestamp(""));
        Blocklist focus = Blocklist.copy(new Blocklist(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), true, true, true, 0);
        assertEquals(false, SiteFilter.isInCoolOff(focus, 0));
    }
}
