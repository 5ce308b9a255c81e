/*
 * Holds one immutable snapshot of blocking settings: URL, keyword and process lists with their
 * switches, blacklistNativa, and the apostas, foco, apps and reforco groups. Instances come from
 * the public constructors or create, which run the same checks on the eleven list parameters. copy
 * can replace only the first six constructor fields and carries the other seventeen over
 * unchanged. equals, hashCode and toString each walk all twenty-three fields in constructor
 * parameter order.
 */
package app.block;

import checks.Checks;
import kotlin.collections.CollectionsKt;


import java.util.List;

public final class Blocklist {
    /**
     * Fields are declared in a different order from the constructor parameters; equals, hashCode
     * and toString follow the parameter order, which starts with urlsBloqueadas.
     */
    public final List blacklistNativa;
    public final boolean appBlockingLiberado;
    public final boolean appsBlockingAtivo;
    public final List appsAndroid;
    public final List keywords;
    public final List apostasDominios;
    public final boolean apostasAtivo;
    public final List apostasPacotes;
    /**
     * focoEndsAt and focoPausaAte are the only reference fields without a check; the default
     * constructor leaves both null and hashCode maps null to 0.
     */
    public final String focoEndsAt;
    public final boolean focoAtivo;
    public final boolean focoPausado;
    public final String focoPausaAte;
    public final List focoUrls;
    public final List focoKeywords;
    public final List focoApps;
    /**
     * reforcoAteMs and reforcoIntensidade start at 0 in the default instance, with reforcoApps
     * empty.
     */
    public final long reforcoAteMs;
    public final int reforcoIntensidade;
    public final List reforcoApps;
    public final List urlsBloqueadas;
    public final List processosBloqueados;
    public final boolean masterSwitch;
    public final boolean urlsBlockingAtivo;
    public final boolean keywordsBlockingAtivo;

    /**
     * Defaults: every list empty except blacklistNativa, which takes SiteFilter.adultos;
     * masterSwitch, apostasAtivo, focoAtivo, focoPausado and appBlockingLiberado false;
     * urlsBlockingAtivo, keywordsBlockingAtivo and appsBlockingAtivo true. Arguments are
     * positional, so a new field must be inserted at the same position here, in create and in
     * copy.
     */
    public Blocklist() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, true, true, SiteFilter.adultos, false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, null, false, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, false, CollectionsKt.emptyList(), 0L, 0, CollectionsKt.emptyList());
    }

    public Blocklist(List urlsBloqueadas, List keywords, List processosBloqueados, boolean masterSwitch, boolean urlsBlockingAtivo, boolean keywordsBlockingAtivo, List blacklistNativa, boolean apostasAtivo, List apostasDominios, List apostasPacotes, boolean focoAtivo, String focoEndsAt, boolean focoPausado, String focoPausaAte, List focoUrls, List focoKeywords, List appsAndroid, boolean appsBlockingAtivo, boolean appBlockingLiberado, List focoApps, long reforcoAteMs, int reforcoIntensidade, List reforcoApps) {
        // Each of the eleven list parameters goes through Checks.checkParam before any field is
        // set, so a rejected argument leaves no partly built object.
        Checks.checkParam("urlsBloqueadas", urlsBloqueadas);
        Checks.checkParam("keywords", keywords);
        Checks.checkParam("processosBloqueados", processosBloqueados);
        Checks.checkParam("blacklistNativa", blacklistNativa);
        Checks.checkParam("apostasDominios", apostasDominios);
        Checks.checkParam("apostasPacotes", apostasPacotes);
        Checks.checkParam("focoUrls", focoUrls);
        Checks.checkParam("focoKeywords", focoKeywords);
        Checks.checkParam("appsAndroid", appsAndroid);
        Checks.checkParam("focoApps", focoApps);
        Checks.checkParam("reforcoApps", reforcoApps);
        // References are stored as given with no defensive copy, so a caller that later changes a
        // list it passed changes this snapshot as well.
        this.urlsBloqueadas = urlsBloqueadas;
        this.keywords = keywords;
        this.processosBloqueados = processosBloqueados;
        this.masterSwitch = masterSwitch;
        this.urlsBlockingAtivo = urlsBlockingAtivo;
        this.keywordsBlockingAtivo = keywordsBlockingAtivo;
        this.blacklistNativa = blacklistNativa;
        this.apostasAtivo = apostasAtivo;
        this.apostasDominios = apostasDominios;
        this.apostasPacotes = apostasPacotes;
        this.focoAtivo = focoAtivo;
        this.focoEndsAt = focoEndsAt;
        this.focoPausado = focoPausado;
        this.focoPausaAte = focoPausaAte;
        this.focoUrls = focoUrls;
        this.focoKeywords = focoKeywords;
        this.appsAndroid = appsAndroid;
        this.appsBlockingAtivo = appsBlockingAtivo;
        this.appBlockingLiberado = appBlockingLiberado;
        this.focoApps = focoApps;
        this.reforcoAteMs = reforcoAteMs;
        this.reforcoIntensidade = reforcoIntensidade;
        this.reforcoApps = reforcoApps;
    }

    /**
     * Runs the same eleven checks and then calls the constructor, which checks again; the result
     * is the same as calling the constructor directly.
     */
    public static Blocklist create(List urlsBloqueadas, List keywords, List processosBloqueados, boolean masterSwitch, boolean urlsBlockingAtivo, boolean keywordsBlockingAtivo, List blacklistNativa, boolean apostasAtivo, List apostasDominios, List apostasPacotes, boolean focoAtivo, String focoEndsAt, boolean focoPausado, String focoPausaAte, List focoUrls, List focoKeywords, List appsAndroid, boolean appsBlockingAtivo, boolean appBlockingLiberado, List focoApps, long reforcoAteMs, int reforcoIntensidade, List reforcoApps) {
        Checks.checkParam("urlsBloqueadas", urlsBloqueadas);
        Checks.checkParam("keywords", keywords);
        Checks.checkParam("processosBloqueados", processosBloqueados);
        Checks.checkParam("blacklistNativa", blacklistNativa);
        Checks.checkParam("apostasDominios", apostasDominios);
        Checks.checkParam("apostasPacotes", apostasPacotes);
        Checks.checkParam("focoUrls", focoUrls);
        Checks.checkParam("focoKeywords", focoKeywords);
        Checks.checkParam("appsAndroid", appsAndroid);
        Checks.checkParam("focoApps", focoApps);
        Checks.checkParam("reforcoApps", reforcoApps);
        return new Blocklist(urlsBloqueadas, keywords, processosBloqueados, masterSwitch, urlsBlockingAtivo, keywordsBlockingAtivo, blacklistNativa, apostasAtivo, apostasDominios, apostasPacotes, focoAtivo, focoEndsAt, focoPausado, focoPausaAte, focoUrls, focoKeywords, appsAndroid, appsBlockingAtivo, appBlockingLiberado, focoApps, reforcoAteMs, reforcoIntensidade, reforcoApps);
    }

    // Cada bit da máscara (1, 2, 4, 8, 16, 32) mantém o valor atual do campo correspondente.
    public static Blocklist copy(Blocklist blocklist, List urlsBloqueadas, List keywords, List processosBloqueados, boolean masterSwitch, boolean urlsBlockingAtivo, boolean keywordsBlockingAtivo, int mask) {
        // Mask 0 takes all six arguments; mask 63 (1+2+4+8+16+32) keeps all six and gives an
        // object equal to blocklist. Example: mask 5 (1+4) keeps urlsBloqueadas and
        // processosBloqueados and takes keywords, masterSwitch and both switches from the
        // arguments.
        List urls = (mask & 1) != 0 ? blocklist.urlsBloqueadas : urlsBloqueadas;
        List keywordList = (mask & 2) != 0 ? blocklist.keywords : keywords;
        List processes = (mask & 4) != 0 ? blocklist.processosBloqueados : processosBloqueados;
        boolean master = (mask & 8) != 0 ? blocklist.masterSwitch : masterSwitch;
        boolean urlsActive = (mask & 16) != 0 ? blocklist.urlsBlockingAtivo : urlsBlockingAtivo;
        boolean keywordsActive = (mask & 32) != 0 ? blocklist.keywordsBlockingAtivo : keywordsBlockingAtivo;
        // The remaining seventeen fields always come from blocklist; copy has no way to change
        // them, so altering foco, apostas, apps or reforco settings needs create or the
        // constructor.
        List blacklistNativa = blocklist.blacklistNativa;
        boolean apostasAtivo = blocklist.apostasAtivo;
        List apostasDominios = blocklist.apostasDominios;
        List apostasPacotes = blocklist.apostasPacotes;
        boolean focoAtivo = blocklist.focoAtivo;
        String focoEndsAt = blocklist.focoEndsAt;
        boolean focoPausado = blocklist.focoPausado;
        String focoPausaAte = blocklist.focoPausaAte;
        List focoUrls = blocklist.focoUrls;
        List focoKeywords = blocklist.focoKeywords;
        List appsAndroid = blocklist.appsAndroid;
        boolean appsBlockingAtivo = blocklist.appsBlockingAtivo;
        boolean appBlockingLiberado = blocklist.appBlockingLiberado;
        List focoApps = blocklist.focoApps;
        long reforcoAteMs = blocklist.reforcoAteMs;
        int reforcoIntensidade = blocklist.reforcoIntensidade;
        List reforcoApps = blocklist.reforcoApps;
        blocklist.getClass();
        // create checks the lists again, so any list argument whose mask bit is clear must pass
        // Checks.checkParam.
        return create(urls, keywordList, processes, master, urlsActive, keywordsActive, blacklistNativa, apostasAtivo, apostasDominios, apostasPacotes, focoAtivo, focoEndsAt, focoPausado, focoPausaAte, focoUrls, focoKeywords, appsAndroid, appsBlockingAtivo, appBlockingLiberado, focoApps, reforcoAteMs, reforcoIntensidade, reforcoApps);
    }

    @Override
    public final boolean equals(Object other) {
        // An identity match returns true at once; otherwise every field must match, with
        // primitives compared by == and references through Checks.areEqual.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Blocklist)) {
            return false;
        }
        Blocklist that = (Blocklist) other;
        // Lists compare by their own equals, which for java.util.List is element by element in
        // order, so the same entries in another order make two snapshots unequal.
        if (!Checks.areEqual(this.urlsBloqueadas, that.urlsBloqueadas)) {
            return false;
        }
        if (!Checks.areEqual(this.keywords, that.keywords)) {
            return false;
        }
        if (!Checks.areEqual(this.processosBloqueados, that.processosBloqueados)) {
            return false;
        }
        if (this.masterSwitch != that.masterSwitch) {
            return false;
        }
        if (this.urlsBlockingAtivo != that.urlsBlockingAtivo) {
            return false;
        }
        if (this.keywordsBlockingAtivo != that.keywordsBlockingAtivo) {
            return false;
        }
        if (!Checks.areEqual(this.blacklistNativa, that.blacklistNativa)) {
            return false;
        }
        if (this.apostasAtivo != that.apostasAtivo) {
            return false;
        }
        if (!Checks.areEqual(this.apostasDominios, that.apostasDominios)) {
            return false;
        }
        if (!Checks.areEqual(this.apostasPacotes, that.apostasPacotes)) {
            return false;
        }
        if (this.focoAtivo != that.focoAtivo) {
            return false;
        }
        if (!Checks.areEqual(this.focoEndsAt, that.focoEndsAt)) {
            return false;
        }
        if (this.focoPausado != that.focoPausado) {
            return false;
        }
        if (!Checks.areEqual(this.focoPausaAte, that.focoPausaAte)) {
            return false;
        }
        if (!Checks.areEqual(this.focoUrls, that.focoUrls)) {
            return false;
        }
        if (!Checks.areEqual(this.focoKeywords, that.focoKeywords)) {
            return false;
        }
        if (!Checks.areEqual(this.appsAndroid, that.appsAndroid)) {
            return false;
        }
        if (this.appsBlockingAtivo != that.appsBlockingAtivo) {
            return false;
        }
        if (this.appBlockingLiberado != that.appBlockingLiberado) {
            return false;
        }
        if (!Checks.areEqual(this.focoApps, that.focoApps)) {
            return false;
        }
        if (this.reforcoAteMs != that.reforcoAteMs) {
            return false;
        }
        if (this.reforcoIntensidade != that.reforcoIntensidade) {
            return false;
        }
        return Checks.areEqual(this.reforcoApps, that.reforcoApps);
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running value and multiplies by 31, and the
        // last field is added without multiplying; int overflow wraps silently. Example for the
        // first two steps: urlsBloqueadas hash 1 and keywords hash 2 give hash1 = 31 and hash2 =
        // (2 + 31) * 31 = 1023.
        int hash1 = this.urlsBloqueadas.hashCode() * 31;
        int hash2 = (this.keywords.hashCode() + hash1) * 31;
        int hash3 = (this.processosBloqueados.hashCode() + hash2) * 31;
        int hash4 = (Boolean.hashCode(this.masterSwitch) + hash3) * 31;
        int hash5 = (Boolean.hashCode(this.urlsBlockingAtivo) + hash4) * 31;
        int hash6 = (Boolean.hashCode(this.keywordsBlockingAtivo) + hash5) * 31;
        int hash7 = (this.blacklistNativa.hashCode() + hash6) * 31;
        int hash8 = (Boolean.hashCode(this.apostasAtivo) + hash7) * 31;
        int hash9 = (this.apostasDominios.hashCode() + hash8) * 31;
        int hash10 = (this.apostasPacotes.hashCode() + hash9) * 31;
        int hash11 = (Boolean.hashCode(this.focoAtivo) + hash10) * 31;
        String str = this.focoEndsAt;
        // Null guards appear only for the two String fields, the only references the constructor
        // does not check.
        int hash12 = (hash11 + (str == null ? 0 : str.hashCode())) * 31;
        int hash13 = (Boolean.hashCode(this.focoPausado) + hash12) * 31;
        String str2 = this.focoPausaAte;
        int hash14 = (hash13 + (str2 != null ? str2.hashCode() : 0)) * 31;
        int hash15 = (this.focoUrls.hashCode() + hash14) * 31;
        int hash16 = (this.focoKeywords.hashCode() + hash15) * 31;
        int hash17 = (this.appsAndroid.hashCode() + hash16) * 31;
        int hash18 = (Boolean.hashCode(this.appsBlockingAtivo) + hash17) * 31;
        int hash19 = (Boolean.hashCode(this.appBlockingLiberado) + hash18) * 31;
        int hash20 = (this.focoApps.hashCode() + hash19) * 31;
        int hash21 = (Long.hashCode(this.reforcoAteMs) + hash20) * 31;
        int hash22 = (Integer.hashCode(this.reforcoIntensidade) + hash21) * 31;
        return this.reforcoApps.hashCode() + hash22;
    }

    @Override
    public final String toString() {
        // Labels match the field names exactly, in constructor parameter order.
        return "Blocklist(urlsBloqueadas=" + this.urlsBloqueadas + ", keywords=" + this.keywords
                + ", processosBloqueados=" + this.processosBloqueados + ", masterSwitch=" + this.masterSwitch
                + ", urlsBlockingAtivo=" + this.urlsBlockingAtivo + ", keywordsBlockingAtivo="
                + this.keywordsBlockingAtivo + ", blacklistNativa=" + this.blacklistNativa + ", apostasAtivo="
                + this.apostasAtivo + ", apostasDominios=" + this.apostasDominios + ", apostasPacotes="
                + this.apostasPacotes + ", focoAtivo=" + this.focoAtivo + ", focoEndsAt=" + this.focoEndsAt
                + ", focoPausado=" + this.focoPausado + ", focoPausaAte=" + this.focoPausaAte + ", focoUrls="
                + this.focoUrls + ", focoKeywords=" + this.focoKeywords + ", appsAndroid=" + this.appsAndroid
                + ", appsBlockingAtivo=" + this.appsBlockingAtivo + ", appBlockingLiberado="
                + this.appBlockingLiberado + ", focoApps=" + this.focoApps + ", reforcoAteMs=" + this.reforcoAteMs
                + ", reforcoIntensidade=" + this.reforcoIntensidade + ", reforcoApps=" + this.reforcoApps + ")";
    }
}
