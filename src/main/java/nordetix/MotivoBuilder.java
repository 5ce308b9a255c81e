/*
 * Turns a block decision into a Motivo for display. The reason key comes from the decision's
 * reason, and some cases also fill in a time of day or a number of minutes. buildMotivo reads the
 * Blocklist for focus and reinforcement state and the ScheduleState for the night window. Clock
 * times are formatted in the device's default time zone through formatTime.
 */
package nordetix;

import app.block.BlockDecision;
import app.block.Blocklist;
import app.block.SiteFilter;
import kotlin.jvm.internal.Intrinsics;
import betting.ForegroundInfo;
import schedule.ScheduleState;
import schedule.TimeWindow;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/** Mapeia a decisão de bloqueio para um Motivo. */
public final class MotivoBuilder {

    /**
     * Only the focus, reinforcement and night cases read b, now or programacao. Every other reason
     * maps straight to a key with no minutes and no time.
     */
    public static Motivo buildMotivo(BlockDecision decisao, Blocklist b, ScheduleState programacao, long now) {
        TimeZone fuso = TimeZone.getDefault();
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(fuso, "fuso");
        // Dispatch is by reason ordinal, so reordering the reason enum changes which key each case
        // yields. An ordinal above 11 throws NoWhenBranchMatchedException.
        switch (decisao.reason.ordinal()) {
            case 0:
                return new Motivo(MotivoChave.APOSTA_LISTA, 0, null, 6);
            case 1:
                return new Motivo(MotivoChave.APOSTA_AO_VIVO, 0, null, 6);
            case 2:
                return new Motivo(MotivoChave.APOSTA_APP, 0, null, 6);
            case 3:
                return new Motivo(MotivoChave.APOSTA_BUSCA, 0, null, 6);
            case 4: {
                ForegroundInfo foregroundInfo = decisao.foregroundInfo;
                // The match counts as an app when the foreground has no host and the matched value
                // equals its package name. Otherwise it is reported as a site.
                boolean isApp = foregroundInfo.host == null && Intrinsics.areEqual(decisao.matchedValue, foregroundInfo.packageName);
                // While focus is paused, the time shown is when the pause ends rather than when
                // focus ends. A timestamp that parseTimestamp returns as null leaves hora null.
                if (b.focoPausado) {
                    Number pausaAte = SiteFilter.parseTimestamp(b.focoPausaAte);
                    return new Motivo(isApp ? MotivoChave.FOCO_PAUSADO_APP : MotivoChave.FOCO_PAUSADO_SITE, 0, pausaAte != null ? MotivoBuilder.formatTime(pausaAte.longValue(), fuso) : null, 2);
                }
                Number focoAte = SiteFilter.parseTimestamp(b.focoEndsAt);
                return new Motivo(isApp ? MotivoChave.FOCO_APP : MotivoChave.FOCO_SITE, 0, focoAte != null ? MotivoBuilder.formatTime(focoAte.longValue(), fuso) : null, 2);
            }
            case 5:
            case 8:
                return new Motivo(MotivoChave.CONTEUDO, 0, null, 6);
            case 6:
                return new Motivo(MotivoChave.SITE_LISTA, 0, null, 6);
            case 7:
                return new Motivo(MotivoChave.PALAVRA, 0, null, 6);
            case 9:
                return new Motivo(MotivoChave.LISTA_APPS, 0, null, 6);
            case 10: {
                // Minutos restantes arredondados para cima, no mínimo 1.
                int minutos = (int) ((b.reforcoAteMs - now + 59999) / 60000);
                // For example, 90,000 ms left gives (90,000 + 59,999) / 60,000 = 2. An end already
                // past, such as −30,000 ms, gives 29,999 / 60,000 = 0, which is raised to 1.
                return new Motivo(MotivoChave.REFORCO, minutos >= 1 ? minutos : 1, null, 4);
            }
            case 11: {
                TimeWindow horario = programacao.janela;
                // The window end, in minutes since midnight, is printed as H:MM, so fimMin 1350
                // becomes "22:30" and 425 becomes "7:05". With no window, hora is null.
                return new Motivo(MotivoChave.NOITE, 0, horario != null ? String.format("%d:%02d", Arrays.copyOf(new Object[] { Integer.valueOf(horario.fimMin / 60), Integer.valueOf(horario.fimMin % 60) }, 2)) : null, 2);
            }
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * Reads the hour of day (Calendar field 11) and the minute (field 12) in the given zone and
     * prints them as H:MM, with no leading zero on the hour. For example, 07:05 becomes "7:05".
     */
    public static String formatTime(long millis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        int minuteOfDay = (calendar.get(11) * 60) + calendar.get(12);
        return String.format("%d:%02d", Arrays.copyOf(new Object[] { Integer.valueOf(minuteOfDay / 60), Integer.valueOf(minuteOfDay % 60) }, 2));
    }
}
