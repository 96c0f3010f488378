// Stand-in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation.anim): a small working
// replacement written from this project's calls (helper/a.java); not the library's code.
package me.yokeyword.fragmentation.anim;

/**
 * The four animation resource ids of a fragment transaction; 0 means none.
 */
public class FragmentAnimator {
    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    // enter
    public int a() {
        return enter;
    }

    // exit
    public int b() {
        return exit;
    }

    // pop enter
    public int c() {
        return popEnter;
    }

    // pop exit
    public int d() {
        return popExit;
    }
}
