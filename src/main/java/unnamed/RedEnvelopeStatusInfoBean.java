package unnamed;

/** Posted after a red envelope award was received without its dialog: what shows the envelope's state refreshes. */
public class RedEnvelopeStatusInfoBean {
}
