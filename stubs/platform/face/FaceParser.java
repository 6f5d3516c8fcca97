// Stand-in for the maker's platform.face.FaceParser (not published): emoji ("face") parsing. Text
// carries faces as codes such as "[微笑]"; parse() shows each known code as its emoji while the text
// itself keeps the code, so what is sent to the server is unchanged. Callers name parse() also
// parseFace, parseFaces and getExpressionString: those call sites are pointed at parse().
package platform.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceParser {
    private static final FaceParser INSTANCE = new FaceParser();
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    private final Map<String, String> faces = new LinkedHashMap<>();

    private FaceParser() {
        String[][] table = {
                {"[微笑]", "\uD83D\uDE0A"}, {"[大笑]", "\uD83D\uDE04"}, {"[哭]", "\uD83D\uDE2D"},
                {"[害羞]", "\uD83D\uDE33"}, {"[生气]", "\uD83D\uDE20"}, {"[惊讶]", "\uD83D\uDE32"},
                {"[酷]", "\uD83D\uDE0E"}, {"[亲亲]", "\uD83D\uDE18"}, {"[睡]", "\uD83D\uDE34"},
                {"[疑问]", "\u2753"}, {"[赞]", "\uD83D\uDC4D"}, {"[鼓掌]", "\uD83D\uDC4F"},
                {"[再见]", "\uD83D\uDC4B"}, {"[爱心]", "\u2764"}, {"[心碎]", "\uD83D\uDC94"},
                {"[玫瑰]", "\uD83C\uDF39"},
        };
        for (String[] face : table) {
            faces.put(face[0], face[1]);
        }
    }

    public static FaceParser getInstance() {
        return INSTANCE;
    }

    /** The face codes, in panel order. */
    public String[] getFaceCodes() {
        return faces.keySet().toArray(new String[0]);
    }

    /** The text with each known face code shown as its emoji. */
    public SpannableString parse(Context context, String text) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(result);
        while (matcher.find()) {
            String emoji = faces.get(matcher.group());
            if (emoji != null) {
                result.setSpan(new FaceSpan(emoji), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** Draws an emoji in place of the code it covers. */
    private static class FaceSpan extends ReplacementSpan {
        private final String emoji;

        FaceSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) Math.ceil(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
