/*
 * Holds a start and end as minutes of the day, 0 to 1439. The constructor throws
 * IllegalArgumentException for out-of-range or equal ends, so every instance is a valid window. A
 * start greater than the end means the window crosses midnight; for example, 1320 to 360 covers
 * 22h to 6h.
 */
package schedule;

public final class TimeWindow {

    public final int inicioMin;

    public final int fimMin;

    public TimeWindow(int i2, int i3) {
        this.inicioMin = i2;
        this.fimMin = i3;
        // Both ends are minutes of the day and must differ.
        if (i2 >= 0 && i2 < 1440 && i3 >= 0 && i3 < 1440 && i2 != i3) {
            return;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    public final int getInicio() {
        return this.inicioMin;
    }

    public final int getFim() {
        return this.fimMin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeWindow)) {
            return false;
        }
        TimeWindow nightWindow = (TimeWindow) obj;
        return this.inicioMin == nightWindow.inicioMin && this.fimMin == nightWindow.fimMin;
    }

    @Override
    public final int hashCode() {
        // Combines both fields, so it agrees with equals.
        return Integer.hashCode(this.fimMin) + (Integer.hashCode(this.inicioMin) * 31);
    }

    @Override
    public final String toString() {
        return "Janela(inicioMin=" + this.inicioMin + ", fimMin=" + this.fimMin + ")";
    }
}
