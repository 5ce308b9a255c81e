/*
 * Tests whether a verse card fits within maxHeight at a given pair of font sizes. invoke first
 * applies the title and body sizes, then derives a reference size from the body size. It then sums
 * the measured heights of the title, divider, spacer and footer plus a fixed gap, and compares the
 * total with maxHeight. fits simply delegates to invoke, and both return the answer as a Boolean.
 */
package nordetix;

import android.view.View;
import android.widget.TextView;

import app.pelnenor.mobile.nordetix.EncaixeVersiculoLayout;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class VerseFitCheck implements Function2 {

    public final /* synthetic */ TextView titleView;
    public final /* synthetic */ TextView bodyView;
    public final /* synthetic */ TextView referenceView;
    public final /* synthetic */ View divider;
    public final /* synthetic */ View spacer;
    public final /* synthetic */ int gap;
    public final /* synthetic */ View footer;
    public final /* synthetic */ int maxHeight;
    public final /* synthetic */ int width;

    public /* synthetic */ VerseFitCheck(TextView titleView, TextView bodyView, TextView referenceView, View divider, View spacer, int gap, View footer, int maxHeight, int width) {
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.referenceView = referenceView;
        this.divider = divider;
        this.spacer = spacer;
        this.gap = gap;
        this.footer = footer;
        this.maxHeight = maxHeight;
        this.width = width;
    }

    @Override // e2.p_2
    public final Object invoke(Object titleSizeArg, Object bodySizeArg) {
        // Both arguments must be Float; any other type throws ClassCastException.
        float titleSize = ((Float) titleSizeArg).floatValue();
        float bodySize = ((Float) bodySizeArg).floatValue();
        int defaultValue = EncaixeVersiculoLayout.DEFAULT_VALUE;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the sizes are in scaled pixels.
        this.titleView.setTextSize(2, titleSize);
        this.bodyView.setTextSize(2, bodySize);
        TextView textView = this.referenceView;
        if (textView != null) {
            // The reference is sized at 13/18 of the body, clamped to the range 10 to 13. Body 18
            // gives 13, body 14 gives about 10.1, and body 12 gives 8.7, which is raised to 10.
            textView.setTextSize(2, RangesKt.coerceIn(bodySize * 13.0f / 18.0f, 10.0f, 13.0f));
        }
        int availableWidth = this.width;
        // The sum uses the height measureWithMargins reports for the title, divider, spacer and
        // footer, each at this.width, plus gap. A total exactly equal to maxHeight still counts as
        // fitting.
        return Boolean.valueOf(EncaixeVersiculoLayout.measureWithMargins(this.titleView, availableWidth) + EncaixeVersiculoLayout.measureWithMargins(this.divider, availableWidth) + EncaixeVersiculoLayout.measureWithMargins(this.spacer, availableWidth) + this.gap + EncaixeVersiculoLayout.measureWithMargins(this.footer, availableWidth) <= this.maxHeight);
    }

    /** Cabe com estes tamanhos de fonte (título, versículo)? O mesmo que {@link #invoke}. */
    public final Object fits(Object titleSizeArg, Object bodySizeArg) {
        return invoke(titleSizeArg, bodySizeArg);
    }
}
