package android.support.v4.app;

/** Stand-in for the support FragmentTransaction: remove, and a commit that allows state loss. */
public class FragmentTransaction {
    private android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction remove(Fragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null) {
            // Unlike the library, earlier steps are dropped here.
            transaction = fragment.getFragmentManager().beginTransaction().remove(fragment);
        }
        return this;
    }

    public int commit() {
        return transaction.commitAllowingStateLoss();
    }
}
