package app.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.analytics.Analytics;
import betting.ForegroundInfo;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockLogTest {
    Analytics storage;

    static BlockDecision decision(BlockReason reason, String value, String pkg, String url) {
        return new BlockDecision(reason, value, new ForegroundInfo(pkg, url, 0));
    }

    @Before
    public void setUp() {
        storage = new Analytics(RuntimeEnvironment.getApplication());
        BlockLog.INSTANCE.load(storage);
        BlockLog.INSTANCE.clear();
    }

    @Test
    public void keepsTheLatestFiftyEntriesAndReloadsThem() {
        BlockLog log = BlockLog.INSTANCE;
        for (int i = 0; i < 55; i++) {
            log.record(decision(BlockReason.APOSTA_LISTA, "bet" + i + ".com", "com.android.chrome",
                    "https://www.bet" + i + ".com/x"), "android.widget.FrameLayout", "JANELA", 1000L, null);
        }
        BlockEntry avoided = log.record(decision(BlockReason.PACKAGE, "com.app", "com.app", null), null, "CONTEUDO",
                2000L, "janela de fundo (x)");
        assertEquals(50, BlockLog.recentBlocks.size());
        BlockEntry first = (BlockEntry) BlockLog.recentBlocks.get(0);
        assertEquals("bet6.com", first.term);
        // the same millisecond twice gets distinct ids
        assertEquals(1006L, first.id);

        BlockLog.recentBlocks.clear();
        log.load(storage);
        ArrayList<BlockEntry> back = new ArrayList<BlockEntry>(BlockLog.recentBlocks);
        assertEquals(50, back.size());
        BlockEntry last = back.get(49);
        assertEquals(avoided.id, last.id);
        assertEquals(BlockType.APP, last.type);
        assertEquals("janela de fundo (x)", last.avoided);
        assertNull(last.host);
        assertNull(last.window);
        assertEquals("bet54.com", back.get(48).host);
        assertEquals("android.widget.FrameLayout", back.get(48).window);
        assertEquals("JANELA", back.get(48).event);
        assertEquals(BlockType.APOSTA, back.get(48).type);
    }

    @Test
    public void repeatedAvoidedEventsWithinFifteenSecondsAreOneEntry() {
        BlockLog log = BlockLog.INSTANCE;
        BlockDecision d = decision(BlockReason.KEYWORD, "cassino", "com.android.chrome", "cassino online");
        BlockEntry e1 = log.record(d, null, "CONTEUDO", 10_000L, "barra em edição");
        assertSame(e1, log.record(d, null, "CONTEUDO", 24_999L, "barra em edição"));
        log.record(d, null, "CONTEUDO", 25_000L, "barra em edição");
        log.record(d, null, "CONTEUDO", 25_001L, null);
        assertEquals(3, BlockLog.recentBlocks.size());
        String longTerm = new String(new char[100]).replace('\0', 'a');
        assertEquals(80, log.record(decision(BlockReason.KEYWORD, longTerm, "p", null), null, "JANELA", 1, null)
                .term.length());
    }

    @Test
    public void unreadableLogStartsEmptyAndClearRemovesIt() {
        storage.putString("registro_bloqueios", "[{\"id\":1}]");
        BlockLog.INSTANCE.load(storage);
        assertEquals(0, BlockLog.recentBlocks.size());
        BlockLog.INSTANCE.record(decision(BlockReason.NOITE, "p", "p", null), null, "JANELA", 5, null);
        BlockLog.INSTANCE.clear();
        assertNull(storage.getString("registro_bloqueios"));
    }
}
