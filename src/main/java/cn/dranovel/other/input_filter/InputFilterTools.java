package cn.dranovel.other.input_filter;

/**
 * @desc : 输入过滤器共用的方法.
 */
final class InputFilterTools {
    private InputFilterTools() {
    }

    /**
     * Returns null (keep the input as typed) when nothing matches, otherwise the input without the
     * matching characters. Spans of the input are not kept in the second case.
     */
    static CharSequence removeChars(CharSequence source, int start, int end, String charRegex) {
        String input = source.subSequence(start, end).toString();
        String result = input.replaceAll(charRegex, "");
        return result.length() == input.length() ? null : result;
    }
}
