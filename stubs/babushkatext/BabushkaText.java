// Stand-in for the BabushkaText library (not served by any registry): a TextView that shows its text as coloured pieces.
package babushkatext;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BabushkaText extends TextView {
    private final List<Piece> pieces = new ArrayList<>();

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPiece(Piece piece) {
        pieces.add(piece);
    }

    /** Shows the added pieces one after another, each in its own colour. */
    public void display() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            int from = text.length();
            text.append(piece.text);
            text.setSpan(new ForegroundColorSpan(piece.textColor), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    public static class Piece {
        private final String text;
        private final int textColor;

        private Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
        }

        public static class Builder {
            private final String text;
            private int textColor = Color.BLACK;

            public Builder(String text) {
                this.text = text == null ? "" : text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
