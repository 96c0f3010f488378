// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation): a small working
// replacement written from this project's calls (helper/b.java); not the library's code.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * Told by helper.b when the fragment's enter animation has ended; hands it on to
     * onEnterAnimationEnd.
     */
    public void i() {
        onEnterAnimationEnd();
    }

    // Runs once the fragment is fully shown; a subclass overrides it to start work that would
    // stutter the animation.
    protected void onEnterAnimationEnd() {
    }
}
