/*
 * Builds styled CharSequences with strikethrough, colour and absolute-size spans, and formats
 * numbers and counts as short strings. It also wraps text for a TextView by inserting line breaks
 * measured with the view's Paint. Several methods take regex patterns, replacements, suffixes or
 * format strings from StringDecoder.decode. setWrappedTextWithWidth calls cleanText before
 * wrapping, and the decimal formatters round with BigDecimal before doubleToString renders the
 * result.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 文本格式化工具类
 * 提供常用的文本格式化和处理方法
 */
public class TextFormatUtils {
    
    /**
     * 添加删除线效果
     * @param prefix 前缀文本
     * @param suffix 后缀文本（将添加删除线）
     * @return 添加了删除线的文本
     */
    public static CharSequence appendStrikethrough(CharSequence prefix, CharSequence suffix) {
        // Concatenation yields a plain String, so any spans already on prefix or suffix are
        // dropped. For example, "¥" and "99" give "¥99" with the strikethrough over indexes 1 to
        // 3.
        CharSequence result = prefix + "" + suffix;
        if (result.length() > 1) {
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new StrikethroughSpan(), prefix.length(), result.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return result;
    }
    
    /**
     * 按若干替换规则处理文本，再移除匹配的内容并去除首尾空白
     * @param rawText 原始文本
     * @return 处理后的文本
     */
    public static String cleanText(String rawText) {
        // Four regex replacements run in order, each on the previous result. Then one pattern is
        // deleted and the surrounding whitespace trimmed. All patterns come from
        // StringDecoder.decode.
        return rawText
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                .trim();
    }

    /**
     * 智能格式化数字，确保不为负数
     * @param price 输入的数值
     * @return 格式化后的字符串
     */
    public static CharSequence formatDecimalNonNegative(double price) {
        // Zero and negatives become 0. new BigDecimal(double) takes the exact binary value, so
        // 2.675, which is stored slightly below that value, rounds to 2.67 rather than 2.68.
        return doubleToString(new BigDecimal(price > 0f ? price : 0f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
    
    /**
     * 将浮点数转换为字符串，以特定后缀结尾时转为整数形式
     * @param doubleValue 浮点数
     * @return 格式化后的字符串
     */
    public static String doubleToString(double doubleValue) {
        // String.valueOf(double) gives text such as "12.0" or "12.5". When the text ends with the
        // decoded suffix, the value is cast to int, which truncates toward zero.
        String strValue = String.valueOf(doubleValue);
        if (strValue.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return String.valueOf((int) doubleValue);
        } else {
            return strValue;
        }
    }
    
    /**
     * 将文本设置到TextView，并自动处理换行
     */
    public static void setWrappedText(TextView textView, String text) {
        setWrappedTextWithWidth(textView, text, 0);
    }
    
    /**
     * 将文本设置到TextView，并根据指定宽度自动处理换行
     * 宽度为0时使用TextView测量得到的内容宽度
     */
    public static void setWrappedTextWithWidth(TextView textView, String text, int screenWidth) {
        // Only the wrapped output uses the cleaned text; the measuring and early-return paths set
        // the raw text.
        String formattedText = cleanText(text);
        Paint textPaint = textView.getPaint();
        float availableWidth = screenWidth;
        
        if (screenWidth == 0) {
            // 使用测量得到的宽度进行自动换行
            textView.setText(text);
            // UNSPECIFIED lets the view size itself to the raw text with no width limit; the
            // padding is then subtracted to get the content width.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthMeasureSpec, heightMeasureSpec);
            availableWidth = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        
        // 查看可用宽度，如果宽度小于等于0则直接返回
        int intAvailableWidth = (int) availableWidth;
        // A zero or negative width, or one under 1 pixel after truncation, leaves the raw text
        // unwrapped.
        if (intAvailableWidth <= 0) {
            textView.setText(text);
            return;
        }
        
        // 自动换行
        String[] paragraphs = formattedText.replaceAll("\r", "").split("\n");
        StringBuilder resultBuilder = new StringBuilder();
        
        for (String paragraph : paragraphs) {
            float currentLineWidth = textPaint.measureText(paragraph);
            if (currentLineWidth <= availableWidth) {
                resultBuilder.append(paragraph);
            } else {
                // 逐字符检查是否需要换行
                float lineWidth = 0;
                // Example with a width of 100 and 40-pixel characters: widths 40 and 80 fit, and
                // the third character reaches 120. A newline is added, i steps back and lineWidth
                // resets, so that character starts the next line at 40.
                for (int i = 0; i != paragraph.length(); ++i) {
                    char char1 = paragraph.charAt(i);
                    float nextCharWidth = textPaint.measureText(String.valueOf(char1));
                    lineWidth += nextCharWidth;
                    
                    // lineWidth == nextCharWidth means the character is first on its line, so a
                    // character wider than the whole line is still placed rather than retried
                    // forever.
                    if (lineWidth <= availableWidth || lineWidth == nextCharWidth) {
                        resultBuilder.append(char1);
                    } else {
                        resultBuilder.append("\n");
                        --i;
                        lineWidth = 0;
                    }
                }
            }
            // Every paragraph gets a trailing newline, and the last one is removed below unless
            // the cleaned text itself ends with "\n". Empty text therefore comes back empty.
            resultBuilder.append("\n");
        }
        
        if (!formattedText.endsWith("\n")) {
            resultBuilder.deleteCharAt(resultBuilder.length() - 1);
        }
        
        // 将处理后的文本设置到TextView
        textView.setText(resultBuilder.toString());
    }
    
    /**
     * 判断是否符合某种模式
     * @param text 待判断的文本
     * @return 是否匹配
     */
    public static boolean matchesPattern(String text) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // matches() requires the whole text to fit the pattern, and the pattern is compiled anew
        // on each call.
        return pattern.matcher(text).matches();
    }
    
    /**
     * 按指定格式格式化小数
     * 使用ROUND_HALF_UP模式，保留两位小数
     */
    public static CharSequence formatDecimal(double price) {
        // Negative inputs keep their sign here.
        return doubleToString(new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
    
    /**
     * 格式化数量，将大数按百万或万为单位转换为字符串
     * @param count 数量
     * @return 格式化后的字符串
     */
    public static String formatCountWithMillion(String count) {
        try {
            // Input that is not a plain int, including decimals, spaces or values beyond int
            // range, throws NumberFormatException. That exception is caught below and the method
            // returns "".
            int countValue = Integer.parseInt(count);
            if (countValue >= 1000000) {
                // Example: "2500000" passes 2.5 to the format string, and "15000" passes 1.5.
                // Counts below 10000 return the original string unchanged.
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), countValue / 1000000.0);
            } else if (countValue >= 10000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), countValue / 10000.0);
            } else {
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 添加两种颜色效果
     * @param text 文本内容
     * @param index 分界点
     * @param textColor1 第一段文本颜色
     * @param textColor2 第二段文本颜色
     * @return 设置颜色后的文本
     */
    public static SpannableStringBuilder applyTwoColors(CharSequence text, int index, int textColor1, int textColor2) {
        SpannableStringBuilder span = SpannableStringBuilder.valueOf(text);
        if (text.length() > 1) {
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(textColor1);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(textColor2);
            // index must lie between 0 and text.length(), otherwise setSpan throws. Text of 0 or 1
            // characters is returned without colours.
            span.setSpan(colorSpan1, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(colorSpan2, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 格式化数量，将大数转换为以万为单位的字符串
     * @param count 数量
     * @return 格式化后的字符串
     */
    public static String formatCount(String count) {
        try {
            int countValue = Integer.parseInt(count);
            if (countValue >= 10000) {
                String formattedCount = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), countValue / 10000.0);
                return formattedCount;
            } else {
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * 添加绝对大小效果
     * @param text 文本内容
     * @param size 字体大小
     * @return 设置大小后的文本
     */
    public static SpannableStringBuilder applyAbsoluteSize(CharSequence text, int size) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(SpannableString.valueOf(text));
        if (span.length() > 1) {
            // AbsoluteSizeSpan(int) takes pixels. Single characters get no size span because of
            // the length check.
            span.setSpan(new AbsoluteSizeSpan(size), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
    
    /**
     * 添加两种大小效果
     * @param text1 第一段文本
     * @param size1 第一段文本大小
     * @param text2 第二段文本
     * @param size2 第二段文本大小
     * @return 设置大小后的文本
     */
    public static SpannableStringBuilder applyTwoSizes(CharSequence text1, int size1, CharSequence text2, int size2) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(SpannableString.valueOf(text1)).append(SpannableString.valueOf(text2));
        if (span.length() > 1) {
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(size1);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(size2);
            // Sizes split at text1.length(), so size1 covers text1 and size2 covers text2 in the
            // joined builder.
            span.setSpan(absoluteSizeSpan1, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(absoluteSizeSpan2, text1.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
