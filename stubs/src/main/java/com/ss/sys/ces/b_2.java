// Stand-in for the product's security SDK (com.ss.sys.ces, not served): its settings, whose
// flag `a` (timing logs) stays off.
package com.ss.sys.ces;

public class b_2 {
    private static final b_2 instance = new b_2();

    public boolean a;

    public static b_2 b() {
        return instance;
    }
}
