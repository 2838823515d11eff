package unnamed;

/**
 * Константа конфигурации, расшифровываемая при загрузке
 */
public interface ConfigConstants {
	public final static String CONSTANT = StringDecoder.decode(new byte[]{},
			new byte[]{});
}
