package unnamed;

/** The item a ResponseParser hands out (IdQuery, PairCallback); its users call no member of it. */
public interface Item {
}
