/*
 * Writes the text of each clip item into the receiving TextView's Editable: the first non-null
 * item replaces the current selection and each later one is added after a newline at the selection
 * end. Payloads whose source is 2 are returned unchanged without touching the text; otherwise the
 * payload is consumed and null is returned. Flag bit 1 chooses plain text over styled text.
 */
package app.ui.state;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import content.ContentPayload;
import content.ContentReceiver;
import content.PayloadInfo;

import java.util.Objects;

public final class ReceiveContentListener implements ContentReceiver {
    @Override // content.ContentReceiver
    public final ContentPayload onReceiveContent(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(payload);
        }
        if (payload.info.getSource() == 2) {
            return payload;
        }
        PayloadInfo info = payload.info;
        ClipData clip = info.getClip();
        int flags = info.getFlags();
        // Assumes the view is a TextView whose text is an Editable; anything else throws
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editableText = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item itemAt = clip.getItemAt(i);
            CharSequence coerceToText;
            // With bit 1 set, spans are stripped by converting to a plain String.
            if ((flags & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped and do not count as the first insertion.
            if (coerceToText != null) {
                if (!inserted) {
                    // The first item replaces the current selection.
                    int selectionStart = Selection.getSelectionStart(editableText);
                    int selectionEnd = Selection.getSelectionEnd(editableText);
                    // Selection start and end can be reversed or -1 when there is none; a
                    // selection of 5 to 2 gives start 2, end 5, and no selection clamps both to 0.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Moving the cursor to the end first lets it follow the replacement, so later
                    // items land after the inserted text.
                    Selection.setSelection(editableText, end);
                    editableText.replace(start, end, coerceToText);
                    inserted = true;
                } else {
                    // Later items are appended on a new line.
                    editableText.insert(Selection.getSelectionEnd(editableText), "\n");
                    editableText.insert(Selection.getSelectionEnd(editableText), coerceToText);
                }
            }
        }
        // Null is returned even when every item coerced to null and nothing was inserted.
        return null;
    }
}
