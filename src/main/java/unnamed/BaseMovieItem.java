package unnamed;

/** A typed item that carries an optional payload. */
public class BaseMovieItem {
    public int type;
    public Object data;

    public BaseMovieItem() {
    }

    public BaseMovieItem(int type) {
        this.type = type;
    }

    public BaseMovieItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
