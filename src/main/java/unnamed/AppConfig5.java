package unnamed;

/**
 * Хранилище настроек приложения
 */
public class AppConfig5 {
	/**
	 * Ленивая инициализация. Потоко-безопасность
	 */
	public static class InstanceHolder {
		private static final AppConfig5 INSTANCE = new AppConfig5();
		private InstanceHolder() {}
		public static AppConfig5 getInstance() {
			return INSTANCE;
		}
	}
	/**
	 * Хранилище настроек приложения
	 */
	private static final AppConfig5 INSTANCE = InstanceHolder.getInstance();
	/**
	 * Получить экземпляр  хранилища настроек приложения
	 * 
	 * @see AppConfig5
	 */
	public static AppConfig5 getInstance() {
		return INSTANCE;
	}
	/**
	 * Настройки устанавливаемые перед сборкой
	 */
	public ConfigProvider2 buildConfig;
	/**
	 * Установить настройки устанавливаемые перед сборкой
	 */
	public void setBuildConfig(ConfigProvider2 weatherAppBuildConfig) {
		this.buildConfig = weatherAppBuildConfig;
	}
	/**
	 * Получить настройки устанавливаемые перед сборкой
	 */
	public ConfigProvider2 getBuildConfig() {
		return buildConfig;
	}
	/**
	 * Запрет на конструктор
	 */
	private AppConfig5(){}
}
