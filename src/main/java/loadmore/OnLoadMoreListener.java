package loadmore;

/** The adapter's load-more listener as the screens implement it, with b as onLoadMore. */
public interface OnLoadMoreListener extends com.chad.library.adapter.base.listener.OnLoadMoreListener {
    void b();

    @Override
    default void onLoadMore() {
        b();
    }
}
