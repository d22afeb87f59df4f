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
    public final void onStateChanged(int i2) {
        OwnerView.dispatchState(owner, i2);
    }

    @Override
    public final void onOptionChanged(int i2) {
        OwnerView.dispatchOption(owner, i2);
    }
}
