package unnamed;

/** Posted once a red envelope's success dialog is shown. */
public class DoubleItRedEnvelopeEvent {
}
