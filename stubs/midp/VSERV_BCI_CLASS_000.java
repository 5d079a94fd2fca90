// Stand-in for the ad SDK's class: an ad service is not rebuilt here, so this shows no ad and only
// hands control back to the MIDlet at start and end.
public class VSERV_BCI_CLASS_000 {

    private NightRiders_N240_320 midlet;

    public VSERV_BCI_CLASS_000(NightRiders_N240_320 midlet) {
        this.midlet = midlet;
    }

    /**
     * Where the ad would show, the MIDlet's start methods run in their required order.
     */
    public void showAtStart() {
        midlet.VSERV_BCI_orgApp_Start_000();
        midlet.VSERV_BCI_orgApp_Start_001();
    }

    /**
     * Ends the MIDlet, as the SDK does after its closing ad.
     */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
