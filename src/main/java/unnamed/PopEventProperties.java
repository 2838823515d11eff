/*
 * Bean of four public strings, each tagged by AutoSensorsField with a snake_case key, with no
 * behavior of its own.
 */
package unnamed;

import com.syvetor.basis.statistics.AutoSensorsField;

public class PopEventProperties extends BaseBean {

    @AutoSensorsField("pop_id")
    public String popId;

    @AutoSensorsField("pop_title")
    public String popTitle;

    @AutoSensorsField("pop_button_element")
    public String popButtonElement;

    @AutoSensorsField("action")
    public String action;

}
