package app.ui;

/**
 * Forwards both callbacks of {@link CompatWrapper} to the static dispatch
 * methods of {@link OwnerView}.
 */
public final class ItemChangeForwarder extends CompatWrapper {
    public final OwnerView owner;

    public ItemChangeForwarder(OwnerView owner) {
        // Passes owner and 19 to CompatWrapper. The field keeps owner for both dispatch calls
        // below.
        super(owner, 19);
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(int state) {
        OwnerView.dispatchState(owner, state);
    }

    @Override
    public final void onOptionChanged(int option) {
        OwnerView.dispatchOption(owner, option);
    }
}
