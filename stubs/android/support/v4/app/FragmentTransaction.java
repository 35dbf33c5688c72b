package android.support.v4.app;

/** Stand-in for the support FragmentTransaction: a(Fragment) = remove, b() = commit. */
public class FragmentTransaction {
    private android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(Fragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null) {
            transaction = fragment.getFragmentManager().beginTransaction().remove(fragment);
        }
        return this;
    }

    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}
