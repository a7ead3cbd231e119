/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the columns of a label row (key, value, operator); `key`/`value` are stored as labelKey/labelValue because H2 reserves those words. */
package org.fenlario.zwatch.alarm;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;
import org.fenlario.zwatch.datatype.Label;

@MappedSuperclass
public class LabelAO extends ResourceVO {
    @Column(name = "labelKey")
    private String key;
    @Column(name = "labelValue", length = 2048)
    private String value;
    @Column
    @Enumerated(EnumType.STRING)
    private Label.Operator operator;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Label.Operator getOperator() {
        return operator;
    }

    public void setOperator(Label.Operator operator) {
        this.operator = operator;
    }
}
