package androidx.fragment.app;

/**
 * Stand-in for the AndroidX Fragment, which no registry serves here: the library only passes
 * fragments around and names them by their class.
 */
public class Fragment {
}
