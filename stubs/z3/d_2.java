/*
 * Stand-in for the ads SDK's ad listener. No ad is served in this build, so no event reaches it.
 */
package z3;

public abstract class d_2 {

    public void o() {
    }
}
