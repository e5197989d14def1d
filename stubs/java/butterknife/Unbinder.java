// Stand-in for ButterKnife 8's butterknife.Unbinder beside ButterKnife 7.0.1.
package butterknife;

public interface Unbinder {
    void unbind();
}
