/*
 * Static helpers that turn a display name into a default avatar resource. getUserIcon reduces the
 * name to one initial per character through StringToPinYin, then maps the first of those initials
 * to a letter or digit drawable under R.mipmap. The class holds no state, and its constructor
 * throws, so it is used only through its static methods.
 */
package com.netease.nim.uikit.common.util;

import android.text.TextUtils;

import com.renvodex.app.R;

import net.sourceforge.pinyin4j.PinyinHelper;

public final class AppLayerTools {

    /**
     * Throwing here, rather than only hiding the constructor, also stops instances made through
     * reflection.
     */
    private AppLayerTools() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    // Picks the avatar by the first character of the name's pinyin initials.
    public static int getUserIcon(String name) {
        // TextUtils.isEmpty is true for both null and "", so either falls back to avatar_a before
        // StringToPinYin is reached.
        if (TextUtils.isEmpty(name)) {
            return R.mipmap.avatar_a;
        }
        String pinyin = StringToPinYin(name);
        // StringToPinYin returns one character per input character, so a non-empty name always
        // gives a character to switch on. For "张3" the initials are "z3", and "z" selects
        // avatar_z.
        switch (pinyin.substring(0, 1)) {
            case "a":
            case "A":
                return R.mipmap.avatar_a;
            case "b":
            case "B":
                return R.mipmap.avatar_b;
            case "c":
            case "C":
                return R.mipmap.avatar_c;
            case "d":
            case "D":
                return R.mipmap.avatar_d;
            case "e":
            case "E":
                return R.mipmap.avatar_e;
            case "f":
            case "F":
                return R.mipmap.avatar_f;
            case "g":
            case "G":
                return R.mipmap.avatar_g;
            case "h":
            case "H":
                return R.mipmap.avatar_h;
            case "i":
            case "I":
                return R.mipmap.avatar_i;
            case "j":
            case "J":
                return R.mipmap.avatar_j;
            case "k":
            case "K":
                return R.mipmap.avatar_k;
            case "l":
            case "L":
                return R.mipmap.avatar_l;
            case "m":
            case "M":
                return R.mipmap.avatar_m;
            case "n":
            case "N":
                return R.mipmap.avatar_n;
            case "o":
            case "O":
                return R.mipmap.avatar_o;
            case "p":
            case "P":
                return R.mipmap.avatar_p;
            case "q":
            case "Q":
                return R.mipmap.avatar_q;
            case "r":
            case "R":
                return R.mipmap.avatar_r;
            case "s":
            case "S":
                return R.mipmap.avatar_s;
            case "t":
            case "T":
                return R.mipmap.avatar_t;
            case "u":
            case "U":
                return R.mipmap.avatar_u;
            case "v":
            case "V":
                return R.mipmap.avatar_v;
            case "w":
            case "W":
                return R.mipmap.avatar_w;
            case "x":
            case "X":
                return R.mipmap.avatar_x;
            case "y":
            case "Y":
                return R.mipmap.avatar_y;
            case "z":
            case "Z":
                return R.mipmap.avatar_z;
            case "0":
                return R.mipmap.avatar_0;
            case "1":
                return R.mipmap.avatar_1;
            case "2":
                return R.mipmap.avatar_2;
            case "3":
                return R.mipmap.avatar_3;
            case "4":
                return R.mipmap.avatar_4;
            case "5":
                return R.mipmap.avatar_5;
            case "6":
                return R.mipmap.avatar_6;
            case "7":
                return R.mipmap.avatar_7;
            case "8":
                return R.mipmap.avatar_8;
            case "9":
                return R.mipmap.avatar_9;
            // Punctuation and other characters that are neither ASCII letters nor digits land here
            // and share the avatar_0 image with the digit 0.
            default:
                return R.mipmap.avatar_0;
        }
    }

    public static String StringToPinYin(String t) {
        String py = "";
        String[] array = null;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            // pinyin4j returns the Hanyu Pinyin readings of a Chinese character, such as "zhang1",
            // and null for characters with no reading, like Latin letters and digits.
            array = PinyinHelper.toHanyuPinyinStringArray(c);
            if (array != null) {
                // Only the first letter of the first listed reading is kept, even for a character
                // with several readings. A non-Chinese character is copied unchanged and keeps its
                // case.
                py += (array[0].charAt(0));
            } else
                py += (c);
        }
        return py;
    }
}
