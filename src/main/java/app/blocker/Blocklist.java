/*
 * Holds one blocklist as 21 public final fields: eleven string lists, seven on/off flags, the
 * nullable string focoEndsAt, the long reforcoAteMs and the int reforcoIntensidade. There are four
 * ways to build one: the no-argument constructor gives the default state, the full constructor and
 * copy take every field in declaration order, and copyWith replaces only the first six fields and
 * takes the rest from a base instance. equals, hashCode and toString each walk all 21 fields in
 * that same declaration order, so a new field must be added to all three and to both long
 * parameter lists.
 */
package app.blocker;

import collections.EmptyReadOnlyList;
import runtime.Assert;

import java.util.List;

/**
 * Snapshot imutavel da blocklist em memoria.
 */
public final class Blocklist {
    /**
     * The list fields keep the exact reference passed to the constructor, without any copy. Each
     * of the eleven list parameters goes through Assert.notNull before it is assigned.
     */
    public final List<String> urlsBloqueadas;
    public final List<String> keywords;
    public final List<String> processosBloqueados;
    /**
     * Starts as false in the no-argument constructor, while the two flags below start as true.
     */
    public final boolean masterSwitch;
    public final boolean urlsBlockingAtivo;
    public final boolean keywordsBlockingAtivo;
    /**
     * Unlike the other lists, its default is NativeBlacklist.DEFAULT rather than an empty list.
     */
    public final List<String> blacklistNativa;
    public final boolean apostasAtivo;
    public final List<String> apostasDominios;
    public final List<String> apostasPacotes;
    public final boolean focoAtivo;
    // null quando ausente ou em branco
    public final String focoEndsAt;
    /**
     * Two list fields share this line. In every parameter list and in equals, hashCode and
     * toString they sit between focoEndsAt and appsAndroid.
     */
    public final List<String> focoUrls, focoKeywords;
    public final List<String> appsAndroid;
    /**
     * Defaults to true, while appBlockingLiberado below defaults to false.
     */
    public final boolean appsBlockingAtivo;
    public final boolean appBlockingLiberado;
    public final List<String> focoApps;
    /**
     * Both numeric fields default to zero in the no-argument constructor.
     */
    public final long reforcoAteMs;
    public final int reforcoIntensidade;
    public final List<String> reforcoApps;

    /**
     * Sets every list to EmptyReadOnlyList.INSTANCE except blacklistNativa, which gets
     * NativeBlacklist.DEFAULT. focoEndsAt is null, the numbers are 0, and only urlsBlockingAtivo,
     * keywordsBlockingAtivo and appsBlockingAtivo are true.
     */
    public Blocklist() {
        this(EmptyReadOnlyList.INSTANCE, EmptyReadOnlyList.INSTANCE, EmptyReadOnlyList.INSTANCE, false, true, true,
                NativeBlacklist.DEFAULT, false, EmptyReadOnlyList.INSTANCE, EmptyReadOnlyList.INSTANCE,
                false, null, EmptyReadOnlyList.INSTANCE, EmptyReadOnlyList.INSTANCE, EmptyReadOnlyList.INSTANCE,
                true, false, EmptyReadOnlyList.INSTANCE, 0L, 0, EmptyReadOnlyList.INSTANCE);
    }

    /**
     * Only the list parameters are checked. focoEndsAt is a reference too, but it has no check and
     * may be null, which equals and hashCode both allow for.
     */
    public Blocklist(List<String> urlsBloqueadas, List<String> keywords, List<String> processosBloqueados,
                     boolean masterSwitch, boolean urlsBlockingAtivo, boolean keywordsBlockingAtivo,
                     List<String> blacklistNativa, boolean apostasAtivo, List<String> apostasDominios, List<String> apostasPacotes,
                     boolean focoAtivo, String focoEndsAt, List<String> focoUrls, List<String> focoKeywords,
                     List<String> appsAndroid, boolean appsBlockingAtivo, boolean appBlockingLiberado, List<String> focoApps,
                     long reforcoAteMs, int reforcoIntensidade, List<String> reforcoApps) {
        Assert.notNull("urlsBloqueadas", urlsBloqueadas);
        Assert.notNull("keywords", keywords);
        Assert.notNull("processosBloqueados", processosBloqueados);
        Assert.notNull("blacklistNativa", blacklistNativa);
        Assert.notNull("apostasDominios", apostasDominios);
        Assert.notNull("apostasPacotes", apostasPacotes);
        Assert.notNull("focoUrls", focoUrls);
        Assert.notNull("focoKeywords", focoKeywords);
        Assert.notNull("appsAndroid", appsAndroid);
        Assert.notNull("focoApps", focoApps);
        Assert.notNull("reforcoApps", reforcoApps);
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
     * Runs the same eleven notNull checks and then calls the full constructor with the arguments
     * unchanged and in the same order. copyWith builds its result through this method.
     */
    public static Blocklist copy(List<String> urlsBloqueadas, List<String> keywords, List<String> processosBloqueados,
                                 boolean masterSwitch, boolean urlsBlockingAtivo, boolean keywordsBlockingAtivo,
                                 List<String> blacklistNativa, boolean apostasAtivo, List<String> apostasDominios, List<String> apostasPacotes,
                                 boolean focoAtivo, String focoEndsAt, List<String> focoUrls, List<String> focoKeywords,
                                 List<String> appsAndroid, boolean appsBlockingAtivo, boolean appBlockingLiberado, List<String> focoApps,
                                 long reforcoAteMs, int reforcoIntensidade, List<String> reforcoApps) {
        Assert.notNull("urlsBloqueadas", urlsBloqueadas);
        Assert.notNull("keywords", keywords);
        Assert.notNull("processosBloqueados", processosBloqueados);
        Assert.notNull("blacklistNativa", blacklistNativa);
        Assert.notNull("apostasDominios", apostasDominios);
        Assert.notNull("apostasPacotes", apostasPacotes);
        Assert.notNull("focoUrls", focoUrls);
        Assert.notNull("focoKeywords", focoKeywords);
        Assert.notNull("appsAndroid", appsAndroid);
        Assert.notNull("focoApps", focoApps);
        Assert.notNull("reforcoApps", reforcoApps);
        return new Blocklist(urlsBloqueadas, keywords, processosBloqueados, masterSwitch, urlsBlockingAtivo,
                keywordsBlockingAtivo, blacklistNativa, apostasAtivo, apostasDominios, apostasPacotes, focoAtivo,
                focoEndsAt, focoUrls, focoKeywords, appsAndroid, appsBlockingAtivo, appBlockingLiberado, focoApps,
                reforcoAteMs, reforcoIntensidade, reforcoApps);
    }

    /** Copia de {@code base}; cada bit ligado em {@code mask} mantem o valor de {@code base} no lugar do argumento. */
    public static Blocklist copyWith(Blocklist base, List<String> urlsBloqueadas, List<String> keywords,
                                     List<String> processosBloqueados, boolean masterSwitch, boolean urlsBlockingAtivo,
                                     boolean keywordsBlockingAtivo, int mask) {
        // Bit 1 keeps base.urlsBloqueadas, 2 keeps keywords, 4 keeps processos, 8 keeps
        // masterSwitch, 0x10 keeps urlsAtivo and 0x20 keeps keywordsAtivo. For example, mask 0x38
        // (8 + 0x10 + 0x20) keeps all three flags from base and takes only the three lists from
        // the arguments. Bits above 0x20 have no effect. A list argument whose bit is set is never
        // read, so a null there never reaches the checks in copy.
        List<String> urls = (mask & 1) != 0 ? base.urlsBloqueadas : urlsBloqueadas;
        List<String> kws = (mask & 2) != 0 ? base.keywords : keywords;
        List<String> processos = (mask & 4) != 0 ? base.processosBloqueados : processosBloqueados;
        boolean master = (mask & 8) != 0 ? base.masterSwitch : masterSwitch;
        boolean urlsAtivo = (mask & 0x10) != 0 ? base.urlsBlockingAtivo : urlsBlockingAtivo;
        boolean keywordsAtivo = (mask & 0x20) != 0 ? base.keywordsBlockingAtivo : keywordsBlockingAtivo;
        // From blacklistNativa onward every field always comes from base, whatever the mask holds.
        // Changing any of those fields requires copy or the full constructor.
        return copy(urls, kws, processos, master, urlsAtivo, keywordsAtivo, base.blacklistNativa, base.apostasAtivo,
                base.apostasDominios, base.apostasPacotes, base.focoAtivo, base.focoEndsAt, base.focoUrls,
                base.focoKeywords, base.appsAndroid, base.appsBlockingAtivo, base.appBlockingLiberado, base.focoApps,
                base.reforcoAteMs, base.reforcoIntensidade, base.reforcoApps);
    }

    /**
     * Returns true only when every field matches. Reference fields go through Assert.areEqual and
     * primitives use !=, checked in declaration order, and the first difference ends the
     * comparison.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Blocklist)) {
            return false;
        }
        Blocklist other = (Blocklist) o;
        if (!Assert.areEqual(urlsBloqueadas, other.urlsBloqueadas)) {
            return false;
        }
        if (!Assert.areEqual(keywords, other.keywords)) {
            return false;
        }
        if (!Assert.areEqual(processosBloqueados, other.processosBloqueados)) {
            return false;
        }
        if (masterSwitch != other.masterSwitch) {
            return false;
        }
        if (urlsBlockingAtivo != other.urlsBlockingAtivo) {
            return false;
        }
        if (keywordsBlockingAtivo != other.keywordsBlockingAtivo) {
            return false;
        }
        if (!Assert.areEqual(blacklistNativa, other.blacklistNativa)) {
            return false;
        }
        if (apostasAtivo != other.apostasAtivo) {
            return false;
        }
        if (!Assert.areEqual(apostasDominios, other.apostasDominios)) {
            return false;
        }
        if (!Assert.areEqual(apostasPacotes, other.apostasPacotes)) {
            return false;
        }
        if (focoAtivo != other.focoAtivo) {
            return false;
        }
        // focoEndsAt is the one reference field that may be null, so it goes through the same
        // Assert.areEqual helper as the lists rather than a direct call on the field.
        if (!Assert.areEqual(focoEndsAt, other.focoEndsAt)) {
            return false;
        }
        if (!Assert.areEqual(focoUrls, other.focoUrls)) {
            return false;
        }
        if (!Assert.areEqual(focoKeywords, other.focoKeywords)) {
            return false;
        }
        if (!Assert.areEqual(appsAndroid, other.appsAndroid)) {
            return false;
        }
        if (appsBlockingAtivo != other.appsBlockingAtivo) {
            return false;
        }
        if (appBlockingLiberado != other.appBlockingLiberado) {
            return false;
        }
        if (!Assert.areEqual(focoApps, other.focoApps)) {
            return false;
        }
        if (reforcoAteMs != other.reforcoAteMs) {
            return false;
        }
        if (reforcoIntensidade != other.reforcoIntensidade) {
            return false;
        }
        if (!Assert.areEqual(reforcoApps, other.reforcoApps)) {
            return false;
        }
        return true;
    }

    /**
     * Uses a running multiply-by-31 chain in declaration order. With two fields, for example,
     * result is (h1 * 31 + h2) * 31, so the same values in different fields give different hashes.
     * Boolean.hashCode adds 1231 for true and 1237 for false.
     */
    @Override
    public final int hashCode() {
        int result = urlsBloqueadas.hashCode() * 31;
        result = (keywords.hashCode() + result) * 31;
        result = (processosBloqueados.hashCode() + result) * 31;
        result = (Boolean.hashCode(masterSwitch) + result) * 31;
        result = (Boolean.hashCode(urlsBlockingAtivo) + result) * 31;
        result = (Boolean.hashCode(keywordsBlockingAtivo) + result) * 31;
        result = (blacklistNativa.hashCode() + result) * 31;
        result = (Boolean.hashCode(apostasAtivo) + result) * 31;
        result = (apostasDominios.hashCode() + result) * 31;
        result = (apostasPacotes.hashCode() + result) * 31;
        result = (Boolean.hashCode(focoAtivo) + result) * 31;
        // A null focoEndsAt adds 0 to the chain. The list fields are hashed directly because the
        // constructor checks let none of them be null.
        result = (result + (focoEndsAt == null ? 0 : focoEndsAt.hashCode())) * 31;
        result = (focoUrls.hashCode() + result) * 31;
        result = (focoKeywords.hashCode() + result) * 31;
        result = (appsAndroid.hashCode() + result) * 31;
        result = (Boolean.hashCode(appsBlockingAtivo) + result) * 31;
        result = (Boolean.hashCode(appBlockingLiberado) + result) * 31;
        result = (focoApps.hashCode() + result) * 31;
        result = (Long.hashCode(reforcoAteMs) + result) * 31;
        result = (Integer.hashCode(reforcoIntensidade) + result) * 31;
        // The last field is added without a further multiply by 31, which closes the chain.
        return reforcoApps.hashCode() + result;
    }

    /**
     * Prints every field as name=value in declaration order inside Blocklist(...). Lists appear
     * through their own toString, and a null focoEndsAt prints as null.
     */
    @Override
    public final String toString() {
        return "Blocklist(urlsBloqueadas=" + urlsBloqueadas + ", keywords=" + keywords + ", processosBloqueados="
                + processosBloqueados + ", masterSwitch=" + masterSwitch + ", urlsBlockingAtivo=" + urlsBlockingAtivo
                + ", keywordsBlockingAtivo=" + keywordsBlockingAtivo + ", blacklistNativa=" + blacklistNativa
                + ", apostasAtivo=" + apostasAtivo + ", apostasDominios=" + apostasDominios + ", apostasPacotes="
                + apostasPacotes + ", focoAtivo=" + focoAtivo + ", focoEndsAt=" + focoEndsAt + ", focoUrls=" + focoUrls
                + ", focoKeywords=" + focoKeywords + ", appsAndroid=" + appsAndroid + ", appsBlockingAtivo="
                + appsBlockingAtivo + ", appBlockingLiberado=" + appBlockingLiberado + ", focoApps=" + focoApps
                + ", reforcoAteMs=" + reforcoAteMs + ", reforcoIntensidade=" + reforcoIntensidade + ", reforcoApps="
                + reforcoApps + ")";
    }
}
