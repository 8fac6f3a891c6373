// Stand-in for the Butter Knife runtime's Unbinder: what ButterKnife.bind returns.
package butterknife;

public interface Unbinder {
    void unbind();
}
