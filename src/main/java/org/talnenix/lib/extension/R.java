package org.talnenix.lib.extension;

/** Wrapper for automatically generated class <code>R</code>
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e001c;
    }

    public static final class layout {
        private layout() {}

        public static final int main = 0x7f0b002a;
    }
}
