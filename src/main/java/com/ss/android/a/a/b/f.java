/*
 * Holds a fixed set of download-related values that are filled in by the nested builder a. The
 * private constructor copies each builder field once. The getters then return those values through
 * the c_2 interface. Several interface methods ignore the builder and return fixed values instead.
 * Builder fields that have no setter keep their default values, which are zero, false, null, or
 * true for g, h, j and k.
 */
package com.ss.android.a.a.b;

import com.ss.android.socialbase.downloader.c.k;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class f implements c_2 {
    private long b;
    private long c;
    private String a_4;
    private String d;
    private String e;
    private Map<String, String> f_3;

    private boolean g;
    private boolean h;
    private boolean i;
    private boolean j;
    private boolean k;

    private String l;
    private boolean o;
    private String q;
    private String m;
    private String n;

    private int p;
    private boolean r;

    private k s;

    /**
     * Private, so an f can be created only through a.a(). Later setter calls on the builder do not
     * change an f that has already been built.
     */
    private f(a builder) {
        b = builder.a;
        c = builder.b;
        a_4 = builder.c;
        d = builder.d;
        e = builder.e;
        f_3 = builder.f;
        g = builder.g;
        h = builder.h;
        i = builder.i;
        j = builder.j;
        k = builder.k;
        l = builder.l;
        m = builder.m;
        n = builder.n;
        o = builder.o;
        p = builder.p;
        q = builder.q;
        r = builder.r;
        s = builder.s;
    }

    /**
     * Builder for {@link f}.
     */
    public static class a {
        private long a;
        private long b;
        private String c;
        private String d;
        private String e;
        private Map<String, String> f;
        /**
         * These defaults make g, h, j and k start true and i start false. Every other field starts
         * at zero, false or null until a setter changes it.
         */
        private boolean g = true;
        private boolean h = true;
        private boolean i = false;
        private boolean j = true;
        private boolean k = true;
        private String l;
        private String m;
        private String n;
        private boolean o;
        private int p;

        private String q;
        private boolean r;

        private k s;

        /**
         * The overloads are told apart by parameter type: a(String) sets c and a(boolean) sets g,
         * while b(String) sets l and b(boolean) sets h. Each setter returns this so calls can be
         * chained.
         */
        public a a(String value) {
            this.c = value;
            return this;
        }

        public a a(boolean value) {
            this.g = value;
            return this;
        }

        public a b(boolean value) {
            this.h = value;
            return this;
        }

        public a b(String value) {
            this.l = value;
            return this;
        }

        public a c(boolean value) {
            this.o = value;
            return this;
        }

        public a d(boolean value) {
            this.r = value;
            return this;
        }

        /**
         * Each call creates a new f from the builder's current state, so the same builder can
         * produce several instances.
         */
        public f a() {
            return new f(this);
        }
    }

    @Override
    public long b() {
        return b;
    }

    @Override
    public long c() {
        return c;
    }

    @Override
    public String a() {
        return a_4;
    }

    @Override
    public String d() {
        return d;
    }

    @Override
    public String e() {
        return e;
    }

    @Override
    public Map<String, String> f() {
        return f_3;
    }

    @Override
    public boolean g() {
        return g;
    }

    @Override
    public boolean h() {
        return h;
    }

    @Override
    public boolean i() {
        return i;
    }

    /**
     * The getter names do not match the field letters: j() returns l, k() returns o, m() returns
     * q, p() returns n and u() returns r.
     */
    @Override
    public String j() {
        return l;
    }

    @Override
    public boolean k() {
        return o;
    }

    @Override
    public int l() {
        return p;
    }

    @Override
    public String m() {
        return q;
    }

    @Override
    public String p() {
        return n;
    }

    @Override
    public boolean u() {
        return r;
    }

    /**
     * This method and the ones below it up to r() return fixed values of null, false or 0,
     * whatever the builder set. Only v() returns stored state.
     */
    @Override
    public com.ss.android.a.a.c.b q() {
        return null;
    }

    @Override
    public JSONObject s() {
        return null;
    }

    @Override
    public String o() {
        return null;
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public List<String> r() {
        return null;
    }

    @Override
    public k v() {
        return s;
    }

    @Override
    public int t() {
        return 0;
    }
}
