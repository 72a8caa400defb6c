package cn.dranovel.other.utils;

/**
 * @Description : 生成 startActivityForResult 的 requestCode.
 */
public final class SimpleRequestCodeMaker {
    private SimpleRequestCodeMaker() {
    }

    /**
     * A code made from the caller's class and an index (0-255), so two callers sharing one
     * activity (a screen and a control inside it) rarely get the same code: all four bytes of the
     * name's hash are folded into one (the low bits alone are the same for the photo and the video
     * picker). It fits in the 16 bits FragmentActivity allows.
     */
    public static int requestCodeMaker(Object caller, int index) {
        int hash = caller.getClass().getName().hashCode();
        hash ^= hash >>> 16;
        hash ^= hash >>> 8;
        return ((hash & 0xff) << 8) | index;
    }
}
