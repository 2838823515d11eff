/*
 * Immutable width and height pair; divide and scale build new instances with truncated integer
 * sides, and the rotating constructor swaps the sides unless degrees is a multiple of 180.
 */
package unnamed;

public class Size{
    private static final String EMPTY = "";
    private static final int DEFAULT_CAPACITY = 9;
    private final int width;
    private final int height;

    public int getWidth(){
        return width;
    }
    public int getHeight(){
        return height;
    }

    public Size(int w, int h){
        this.width = w;
        this.height = h;
    }

    public Size(int w, int h, int degrees){
        //当旋转的角度是90或者270的时候, w h对调
        if((degrees % 180) == 0){
            this.width = w;
            this.height = h;
        }else{
            this.width = h;
            this.height = w;
        }
    }


    public Size divide(int n){
        return new Size(width / n, height / n);
    }
    public Size scale(float k){
        return new Size((int) (width * k), (int) (height * k));
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(DEFAULT_CAPACITY);
        sb.append(this.width).append(EMPTY).append(this.height);
        return sb.toString();
    }


}
