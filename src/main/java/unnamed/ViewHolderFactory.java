/*
 * One-method factory returning a VH, which must extend ItemViewFactory.
 */
package unnamed;

public interface ViewHolderFactory<VH extends ItemViewFactory> {

    VH createViewHolder();
}
