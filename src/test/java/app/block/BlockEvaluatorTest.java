package app.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import app.analytics.Analytics;
import betting.ForegroundInfo;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import schedule.SchedulePrefs;

@RunWith(RobolectricTestRunner.class)
public class BlockEvaluatorTest {
    static final List<String> NONE = Collections.emptyList();
    static final long NOW = at(14, 0);
    Context context;

    static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 10, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static Blocklist list(boolean master, List<String> urls, List<String> keywords, List<String> apostasDominios,
            List<String> apostasPacotes, String focoEndsAt, List<String> focoUrls, List<String> focoKeywords,
            List<String> apps, boolean appsLiberado, List<String> focoApps, long reforcoAte, List<String> reforcoApps) {
        return new Blocklist(urls, keywords, NONE, master, true, true, SiteFilter.adultos, true, apostasDominios,
                apostasPacotes, focoEndsAt != null, focoEndsAt, false, null, focoUrls, focoKeywords, apps, true,
                appsLiberado, focoApps, reforcoAte, reforcoAte > 0 ? 1 : 0, reforcoApps);
    }

    static Blocklist plain() {
        return list(true, NONE, NONE, NONE, NONE, null, NONE, NONE, NONE, false, NONE, 0, NONE);
    }

    static BlockReason reason(String pkg, String url, long now) {
        BlockDecision d = BlockEvaluator.decide(new ForegroundInfo(pkg, url, now), BlocklistStore.current);
        return d == null ? null : d.reason;
    }

    static String matched(String pkg, String url) {
        BlockDecision d = BlockEvaluator.decide(new ForegroundInfo(pkg, url, NOW), BlocklistStore.current);
        return d == null ? null : d.matchedValue;
    }

    /** The list the service judges with is the one saved and loaded back through the store. */
    void use(Blocklist b) {
        BlocklistStore.current = b;
        BlocklistStore.save();
        BlocklistStore.load(BlocklistStore.storage);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BlocklistStore.owner = null;
        BlocklistStore.syncTask = null;
        BlocklistStore.storage = new Analytics(context);
        SchedulePrefs.prefs = context.getSharedPreferences("guarda_noturna", 0);
        SchedulePrefs.prefs.edit().clear().commit();
    }

    @Test
    public void bettingSitesAppsAndSearches() {
        use(list(true, NONE, NONE, Arrays.asList("https://www.apostaqui.bet.br/"), Arrays.asList("com.casa.aposta"),
                null, NONE, NONE, NONE, false, NONE, 0, NONE));
        assertEquals(BlockReason.APOSTA_LISTA, reason("com.android.chrome", "m.apostaqui.bet.br/jogos", NOW));
        assertEquals(BlockReason.APOSTA_AO_VIVO, reason("com.android.chrome", "https://www.betano.com/live", NOW));
        assertEquals("betano", matched("com.android.chrome", "https://br.betano.bet.br/"));
        assertEquals(BlockReason.APOSTA_APP, reason("com.kaizengaming.betano.brazil", null, NOW));
        assertEquals(BlockReason.APOSTA_APP, reason("com.casa.aposta", null, NOW));
        assertEquals(BlockReason.APOSTA_BUSCA, reason("com.android.chrome",
                "https://www.google.com.br/search?q=melhor+casa+de+apostas", NOW));
        assertEquals(BlockReason.APOSTA_BUSCA, reason("com.android.chrome", "jogo do tigrinho", NOW));
        assertEquals(BlockReason.APOSTA_BUSCA, reason("com.android.chrome", "https://search.yahoo.com/search?p=f%C3%B3rtune+tiger", NOW));
        // help-seeking searches, and searches about something else, are not betting searches
        assertNull(reason("com.android.chrome", "https://www.google.com/search?q=como+parar+de+apostar+tigrinho", NOW));
        assertNull(reason("com.android.chrome", "tratamento para vicio em apostas online", NOW));
        assertNull(reason("com.android.chrome", "https://www.bing.com/search?q=receita+de+bolo", NOW));
        // a betting keyword outside a search engine's query is not a search
        assertNull(reason("com.android.chrome", "https://news.example/apostas-online-crescem", NOW));
    }

    @Test
    public void bettingRulesNeedBettingProtectionOn() {
        use(Blocklist.copy(new Blocklist(NONE, NONE, NONE, true, true, true, SiteFilter.adultos, false,
                Arrays.asList("apostaqui.bet.br"), NONE, false, null, false, null, NONE, NONE, NONE, true, false, NONE,
                0, 0, NONE), NONE, NONE, NONE, true, true, true, 0));
        assertNull(reason("com.android.chrome", "https://apostaqui.bet.br/", NOW));
        assertNull(reason("com.kaizengaming.betano.brazil", null, NOW));
        assertNull(reason("com.android.chrome", "casa de apostas", NOW));
    }

    @Test
    public void adultContentByNativeListUserUrlsKeywordsAndPatterns() {
        use(list(true, Arrays.asList("https://www.reddit.com/r/nsfw", "x.com"), Arrays.asList("onlyfãns", "nu"), NONE, NONE,
                null, NONE, NONE, NONE, false, NONE, 0, NONE));
        assertEquals(BlockReason.NATIVA, reason("com.android.chrome", "https://www.xnxx.com/video", NOW));
        assertEquals(BlockReason.URL, reason("com.android.chrome", "http://reddit.com/r/nsfw/top", NOW));
        // a blocked address matches as a domain or subdomain, not inside another site's name
        assertEquals("x.com", matched("com.android.chrome", "https://m.x.com/home"));
        assertNull(reason("com.android.chrome", "https://www.dropbox.com/home", NOW));
        assertEquals("onlyfãns", matched("com.android.chrome", "0NLYF4NS gratis"));
        assertEquals(BlockReason.KEYWORD, reason("com.android.chrome", "foto nu praia", NOW));
        // a short keyword matches a whole word only
        assertNull(reason("com.android.chrome", "numero da sorte", NOW));
        assertEquals(BlockReason.PADRAO, reason("com.android.chrome", "https://hot-sexcam.example/", NOW));
        assertEquals("porn,nude", matched("com.android.chrome", "https://blog.example/porn/nude/1"));
        // one brand word in the path alone is not enough; the exempt domain never is
        assertNull(reason("com.android.chrome", "https://blog.example/porn", NOW));
        assertNull(reason("com.android.chrome", "https://www.adultswim.com/videos", NOW));
    }

    @Test
    public void userListsFollowTheirSwitches() {
        Blocklist b = list(true, Arrays.asList("reddit.com"), Arrays.asList("cassino"), NONE, NONE, null, NONE, NONE,
                NONE, false, NONE, 0, NONE);
        use(Blocklist.copy(b, b.urlsBloqueadas, b.keywords, NONE, true, false, false, 0));
        assertNull(reason("com.android.chrome", "https://reddit.com/", NOW));
        assertNull(reason("com.android.chrome", "cassino", NOW));
    }

    @Test
    public void blockedAppsFocusAndReinforcement() {
        String focusEnd = java.time.Instant.ofEpochMilli(NOW + 3_600_000).toString();
        use(list(true, NONE, NONE, NONE, NONE, focusEnd, Arrays.asList("https://youtube.com/shorts"),
                Arrays.asList("novela"), Arrays.asList("com.zhiliaoapp.musically"), true,
                Arrays.asList("com.instagram.android"), NOW + 600_000, Arrays.asList("com.whatsapp")));
        assertEquals(BlockReason.PACKAGE, reason("com.zhiliaoapp.musically", null, NOW));
        assertEquals(BlockReason.FOCO, reason("com.instagram.android", null, NOW));
        assertEquals("https://youtube.com/shorts", matched("com.android.chrome", "m.youtube.com/watch?v=1"));
        assertEquals("novela", matched("com.android.chrome", "capitulo de hoje da novela"));
        assertEquals(BlockReason.REFORCO, reason("com.whatsapp", null, NOW));
        // focus and reinforcement end at their time
        assertNull(reason("com.instagram.android", null, NOW + 3_600_000));
        assertNull(reason("com.whatsapp", null, NOW + 600_000));
        assertNull(reason("com.android.chrome", "https://youtube.com/", NOW + 3_600_000));
    }

    @Test
    public void blockedAppsOnlyWhenTheListIsReleased() {
        use(list(true, NONE, NONE, NONE, NONE, null, NONE, NONE, Arrays.asList("com.zhiliaoapp.musically"), false,
                NONE, 0, NONE));
        assertNull(reason("com.zhiliaoapp.musically", null, NOW));
    }

    @Test
    public void nightWindowBlocksEveryAppInsideTheConfirmedWindow() {
        use(plain());
        SharedPreferences night = SchedulePrefs.prefs;
        night.edit().putInt("inicio", 23 * 60).putInt("fim", 6 * 60).putBoolean("confirmada", true).commit();
        assertEquals(BlockReason.NOITE, reason("com.instagram.android", null, at(23, 0)));
        assertEquals(BlockReason.NOITE, reason("com.instagram.android", null, at(2, 30)));
        assertNull(reason("com.instagram.android", null, at(6, 0)));
        assertNull(reason("com.instagram.android", null, at(22, 59)));
        // the Bible app stays free
        assertNull(reason("com.sirma.mobile.bible.android", null, at(23, 30)));
        // ended for tonight
        night.edit().putLong("encerradaAte", at(23, 45)).commit();
        assertNull(reason("com.instagram.android", null, at(23, 30)));
        assertEquals(BlockReason.NOITE, reason("com.instagram.android", null, at(23, 45)));
        // not confirmed
        night.edit().putBoolean("confirmada", false).commit();
        assertNull(reason("com.instagram.android", null, at(23, 50)));
    }

    @Test
    public void nothingIsBlockedWithTheMasterSwitchOffNorOnTheAppsOwnSite() {
        use(list(false, NONE, Arrays.asList("cassino"), Arrays.asList("apostaqui.bet.br"), NONE, null, NONE, NONE,
                NONE, false, NONE, 0, NONE));
        SchedulePrefs.prefs.edit().putInt("inicio", 0).putInt("fim", 23 * 60 + 59).putBoolean("confirmada", true).commit();
        assertNull(reason("com.kaizengaming.betano.brazil", null, NOW));
        assertNull(reason("com.android.chrome", "https://www.xvideos.com/", NOW));
        assertNull(reason("com.instagram.android", null, NOW));
        use(list(true, NONE, Arrays.asList("dashboard"), NONE, NONE, null, NONE, NONE, NONE, false, NONE, 0, NONE));
        assertNull(reason("com.android.chrome", "https://portal.example/dashboard?section=apostas", NOW));
    }
}
