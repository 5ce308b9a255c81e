/*
 * Holds a fixed list of Android application package names, built once as a static list through
 * CollectionUtils.listOf.
 */
package betting;

import collections.CollectionUtils;

import java.util.List;

public abstract class BettingApps {
    /**
     * Eleven entries; nothing in this class changes them.
     */
    public static final List packageNames = CollectionUtils.listOf(new String[]{"br.bet.aposta", "br.bet.betao", "br.bet.betnacional", "br.bet.superbet.sport", "br.bet.vera.twa.apk", "co.br.bet.estrelabet.app", "com.bet365SportsBR.Bet365_Application", "com.betpontobet.app", "com.betsson.android.betssonbr.play", "com.kaizengaming.betano.brazil", "com.sportingbet.sportsbook.br"});
}
