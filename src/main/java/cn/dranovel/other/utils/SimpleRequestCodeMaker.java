package cn.dranovel.other.utils;

/**
 * @Description : 生成 startActivityForResult 的 requestCode.
 */
public final class SimpleRequestCodeMaker {
    private SimpleRequestCodeMaker() {
    }

    /**
     * A code made from the caller's class and an index (0-255), so two callers sharing one
     * activity (a screen and a control inside it) rarely get the same code. It fits in the 16
     * bits FragmentActivity allows.
     */
    public static int requestCodeMaker(Object caller, int index) {
        return ((caller.getClass().getName().hashCode() & 0x7f) << 8) | index;
    }
}
