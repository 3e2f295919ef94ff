/*
 * Couples an item description with a numeric range and with a linear scale that maps item values
 * to drawing coordinates and back.
 */
package GUI.components;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import java.io.Serializable;

public class VisualAttribute implements Serializable {
    private ItemDescr item;
    private RangeNumber<Double> range;
    private VisualAttributeScale scale;

    public VisualAttribute() {
        try {
            item = ItemDescr.NullItem;
            range = item.getRange();
            // With a scale factor of zero, getRealValue divides by zero until setScale is called.
            scale = new VisualAttributeScale(0, 0);
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    public <T> VisualAttribute(ItemDescr<T> item) throws Exception {
        this.item = item;
        // This constructor sets no scale, so setScale must run before getScaledValue or
        // getRealValue.
        this.range=item.getRange();
    }

    public boolean isDefined(){
        return !item.isNull();
    }

    public void setItem(ItemDescr item) throws Exception {
        this.item = item;
        // The range is reset from the new item, and the current scale is kept.
        this.range = item.getRange();
    }

    public <T> ItemDescr<T> getItem() {
        return item;
    }

    public void setRange(RangeNumber<Double> range){
        this.range=range;
    }

    public void setRange(double min, double max){
        this.range.setValues(min, max);
    }

    public RangeNumber<Double> getRange(){
        return this.range;
    }

    public void setScale(double min, double scaleFactor) {
        this.scale = new VisualAttributeScale(min, scaleFactor);
    }

    public VisualAttributeScale getScale(){
        return this.scale;
    }

    /**
     * For example, a min of 10 and a factor of 2 map value 3 to 10 + 3 × 2 = 16, and getRealValue
     * maps 16 back to (16 − 10) / 2 = 3.
     */
    public double getScaledValue(double val) {
        return (this.scale.getMin() + (val * this.scale.getScaleFactor()));
    }

    public double getRealValue(double val) {
        return ((val - this.scale.getMin()) / this.scale.getScaleFactor());
    }

}
