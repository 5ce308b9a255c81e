package app.block;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Conjuntos fixos da pausa: minutos que se pode pausar e segundos de espera antes de confirmar.
 */
public abstract class Durations {

    public static final List<Integer> focusDurations = CollectionsKt.listOf(new Integer[]{15, 30, 60});

    public static final List<Integer> pauseDurations = CollectionsKt.listOf(new Integer[]{10, 20, 30});

    /**
     * Espera fora do conjunto fixo vira 20.
     */
    public static int sanitizeDuration(int value) {
        return pauseDurations.contains(value) ? value : 20;
    }
}
