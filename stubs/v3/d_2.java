/*
 * Stand-in for the colour picker library's listener of a tapped colour.
 */
package v3;

public interface d_2 {

    void a(int color);
}
