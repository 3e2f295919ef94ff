/*
 * Keeps one VisualAttribute per visual channel (axes of the main and time panels, two sizes,
 * colour, shape, stroke, links and time) and recomputes that attribute's linear scale, an offset
 * and a factor, whenever its item or the relevant panel size changes. Axes and time scale against
 * the stored panel sizes, while size, colour, stroke and link channels scale into ranges read from
 * UserPreferences at assignment time. init first resets every channel to ItemDescr.NullItem, then
 * assigns items by their visual attribute label. Assigning mainPanelSize or timePanelSize directly
 * skips the rescaling their setters do.
 */
package GUI.components;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.CreatedItem;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import configClasses.UserPreferences;

import edu.umd.cs.piccolo.util.PDimension;

import java.io.Serializable;

/**
 * Associations lists correspondance between items and visualisation parameters
 * Each item is associated with one visulatisation parameter
 * one item - one parameter
 *
 */
public class Associations implements Serializable{
    static final long serialVersionUID = 1L;
    private VisualAttribute xAxis;
    private VisualAttribute yAxisMainPanel;
    private VisualAttribute yAxisTimePanel;
    /**
     * init gives both sizes the item labelled Size with the same scale; the Size getters read only
     * ParameterSizeX.
     */
    private VisualAttribute ParameterSizeX;
    private VisualAttribute ParameterSizeY;
    private VisualAttribute color;
    private VisualAttribute shape;
    private VisualAttribute strokeSize;
    private VisualAttribute strokeColor;
    private VisualAttribute linkSize;
    private VisualAttribute linkColor;
    /**
     * Created at declaration rather than in the constructor, but every attribute is non-null once
     * construction ends.
     */
    private VisualAttribute time =new  VisualAttribute();
    /**
     * Starts at, and is reset by each setShape to, the shape attribute's range maximum.
     */
    private double separateShapeValue;
    private boolean strokeEnabled;
    private boolean linkEnabled;
    /**
     * Package-private, unlike the other fields, and changed only by setMultiShape.
     */
    boolean multiShape;
    /**
     * Public and mutable; the 100 by 100 defaults are what scales use until a real size is set.
     */
    public PDimension mainPanelSize;
    public PDimension timePanelSize;

    public Associations() {
        xAxis = new VisualAttribute();
        yAxisMainPanel = new VisualAttribute();
        yAxisTimePanel = new VisualAttribute();
        ParameterSizeX= new VisualAttribute();
        ParameterSizeY= new VisualAttribute();
        color= new VisualAttribute();
        shape= new VisualAttribute();
        strokeSize= new VisualAttribute();
        strokeColor= new VisualAttribute();
        linkSize= new VisualAttribute();
        linkColor = new VisualAttribute();
        separateShapeValue = shape.getRange().getMax();
        strokeEnabled = false;
        linkEnabled = false;
        multiShape = false;
        mainPanelSize = new PDimension(100,100);
        timePanelSize = new PDimension(100,100);
    }

    /**
     * Only the X axis and main Y axis depend on this size; other channels keep their scales.
     */
    public void setMainPanelSize(PDimension mainPanelSize) throws Exception {
        this.mainPanelSize = mainPanelSize;
        setAxisScale(xAxis, mainPanelSize.width);
        setAxisScale(yAxisMainPanel, mainPanelSize.height);
    }

    /**
     * Width drives the time scale, height the time panel's Y axis.
     */
    public void setTimePanelSize(PDimension timePanelSize) throws Exception {
        this.timePanelSize = timePanelSize;
        setTimeScale();
        setAxisScale(yAxisTimePanel, timePanelSize.height);
    }

    /**
     * initialisation with items from visualisation parameters
     * @param items
     * @throws Exception 
     */
    public void init(AllItems items) throws Exception {
        // Time is taken directly from items rather than by label, and its scale is computed at
        // once.
        setTime(items.getTimeItem());
        // Every channel is reset first so an item assigned by an earlier init does not survive
        // when no item now carries its label.
        setXAxis(ItemDescr.NullItem);
        setYAxisMainPanel(ItemDescr.NullItem);
        setYAxisTimePanel(ItemDescr.NullItem);
        setSizeX(ItemDescr.NullItem);
        setSizeY(ItemDescr.NullItem);
        setColor(ItemDescr.NullItem);
        setStrokeSize(ItemDescr.NullItem);
        setStrokeColor(ItemDescr.NullItem);
        setShape(ItemDescr.NullItem);
        setLinkSize(ItemDescr.NullItem);
        setLinkColor(ItemDescr.NullItem);
        // matches tests the whole label as a regular expression, so labels must equal these
        // strings exactly; one Y Axis item feeds both panels, one Size item both sizes, and a
        // later item with the same label overwrites an earlier one.
        for(ItemDescr<?> item:items.getAllItems()){
            if(item.getVisualAttribute().matches("X Axis"))
                setXAxis(item);
            if(item.getVisualAttribute().matches("Y Axis"))
                setYAxisMainPanel(item);
            if(item.getVisualAttribute().matches("Y Axis"))
                setYAxisTimePanel(item);
            if(item.getVisualAttribute().matches("Size"))
                setSizeX(item);
            if(item.getVisualAttribute().matches("Size"))
                setSizeY(item);
            if(item.getVisualAttribute().matches("Color"))
                setColor(item);
            if(item.getVisualAttribute().matches("Shape"))
                setShape(item);
            if(item.getVisualAttribute().matches("Stroke Size"))
                setStrokeSize(item);
            if(item.getVisualAttribute().matches("Stroke Color"))
                setStrokeColor(item);
            if(item.getVisualAttribute().matches("Link Size"))
                setLinkSize(item);
            if(item.getVisualAttribute().matches("Link Color"))
                setLinkColor(item);
        }
        // The stroke channel starts disabled after every init, while links are enabled only when
        // items has linked items.
        strokeEnabled = false;
        linkEnabled = items.hasLinkedItems();
    }

    /**
     * associates timeItem to time parameter
     * @param item
     * @throws Exception
     */
    public void setTime(ItemDescr item)  throws Exception {
        // The time scale is recomputed right away from the new item and the current time panel
        // width.
        time.setItem(item);
        setTimeScale();
    }
    /**
     * associates item to xAxis parameter
     * @param item
     * @throws Exception
     */
    public void setXAxis(ItemDescr item)  throws Exception {
        xAxis.setItem(item);
        setAxisScale(xAxis, mainPanelSize.width);
    }
    /**
     * associates item to yAxis parameter
     * @param item
     * @throws Exception
     */
    public void setYAxisMainPanel(ItemDescr item)  throws Exception {
        yAxisMainPanel.setItem(item);
        setAxisScale(yAxisMainPanel, mainPanelSize.height);
    }
    
    /**
     * associates item to yAxis parameter
     * @param item
     * @throws Exception
     */
    public void setYAxisTimePanel(ItemDescr item)  throws Exception {
        yAxisTimePanel.setItem(item);
        setAxisScale(yAxisTimePanel, timePanelSize.height);
    }

    /**
     * associates item to ParameterSize parameter and set size scale
     * @param item
     * @throws Exception
     */
    public <T> void setSizeX(ItemDescr<T> item)  throws Exception { 
        ParameterSizeX.setItem(item);
        // Preferences are read on each call, so a changed size range applies only to the next
        // assignment.
        int minValueSize = UserPreferences.getInteger("MinValueSize");
        int maxValueSize = UserPreferences.getInteger("MaxValueSize");
        setParameterScale( ParameterSizeX, minValueSize,  maxValueSize);
    }
    /**
     * associates item to ParameterSize parameter and set size scale
     * @param item
     * @throws Exception
     */
    public <T> void setSizeY(ItemDescr<T> item)  throws Exception { 
        ParameterSizeY.setItem(item);
        int minValueSize = UserPreferences.getInteger("MinValueSize");
        int maxValueSize = UserPreferences.getInteger("MaxValueSize");
        setParameterScale( ParameterSizeY, minValueSize,  maxValueSize);
    }

    /**
     * associates item to Color parameter and set color scale
     * @param item
     * @throws Exception
     */
    public <T> void setColor(ItemDescr<T> item)  throws Exception {
        color.setItem(item);
        // Colour, stroke colour and link colour share the same MinValueColor and MaxValueColor
        // range.
        float minValueColor = UserPreferences.getFloat("MinValueColor");
        float maxValueColor = UserPreferences.getFloat("MaxValueColor");
        setParameterScale( color, minValueColor,  maxValueColor);
    }

    /**
     * associates item to StrokeSize parameter and set strokesize scale
     * @param item
     * @throws Exception
     */
    public <T> void setStrokeSize(ItemDescr<T> item)  throws Exception {
        strokeSize.setItem(item);
        int minValueStrokeSize = UserPreferences.getInteger("MinValueStrokeSize");
        int maxValueStrokeSize = UserPreferences.getInteger("MaxValueStrokeSize");
        setParameterScale(strokeSize, minValueStrokeSize,  maxValueStrokeSize);
    }

    /**
     * associates item to StrokeColor parameter and sets color scale
     * @param item
     * @throws Exception
     */
    public <T> void setStrokeColor(ItemDescr<T> item)  throws Exception {
        strokeColor.setItem(item);
        float minValueColor = UserPreferences.getFloat("MinValueColor");
        float maxValueColor = UserPreferences.getFloat("MaxValueColor");
        setParameterScale( strokeColor, minValueColor,  maxValueColor);
    }

    /**
     * associates item to Shape parameter and sets the separate shape value
     * @param item
     * @throws Exception
     */
    public <T> void setShape(ItemDescr<T> item)  throws Exception {
        shape.setItem(item);
        // This replaces any value given earlier to setSeparateShapeValue.
        separateShapeValue = shape.getRange().getMax();
    }

    /**
     * associates item to LinkSize parameter and sets linkSize scale
     * @param item
     * @throws Exception
     */
    public <T> void setLinkSize(ItemDescr<T> item)  throws Exception {
        linkSize.setItem(item);
        int minValueLinkWidth = UserPreferences.getInteger("MinValueLinkWidth");
        int maxValueLinkWidth = UserPreferences.getInteger("MaxValueLinkWidth");
        setParameterScale( linkSize, minValueLinkWidth,  maxValueLinkWidth);
    }
    
    /**
     * associates item to LinkColor parameter and sets linkColor scale
     * @param item
     * @throws Exception
     */
    public <T> void setLinkColor(ItemDescr<T> item)  throws Exception {
        linkColor.setItem(item);
        float minValueColor = UserPreferences.getFloat("MinValueColor");
        float maxValueColor = UserPreferences.getFloat("MaxValueColor");
        setParameterScale(linkColor, minValueColor,  maxValueColor);
    }

    //getters
    public ItemDescr getTimeItem() { return time.getItem();}
    public <T> ItemDescr<T> getXAxisItem(){return xAxis.getItem();}
    public <T> ItemDescr<T> getYAxisMainPanelItem(){return yAxisMainPanel.getItem();}
    public <T> ItemDescr<T> getYAxisTimePanelItem(){return yAxisTimePanel.getItem();}
    /**
     * Returns the X size item; ParameterSizeY has no getter here.
     */
    public <T> ItemDescr<T> getSizeItem(){return  ParameterSizeX.getItem(); }
    public <T> ItemDescr<T> getColorItem(){return color.getItem();}
    public <T> ItemDescr<T> getStrokeSizeItem(){return strokeSize.getItem();}
    public <T> ItemDescr<T> getStrokeColorItem(){return strokeColor.getItem();}
    public <T> ItemDescr<T> getShapeItem(){return shape.getItem();}
    public <T> ItemDescr<T> getLinkSizeItem(){return linkSize.getItem();}
    public <T> ItemDescr<T> getLinkColorItem(){return linkColor.getItem();}

    //test of item type defined
    public boolean isXAxisDefined() { return xAxis.isDefined(); }
    public boolean isYAxisMainPanelDefined() { return yAxisMainPanel.isDefined(); }
    public boolean isYAxisTimePanelDefined() { return yAxisTimePanel.isDefined(); }
    public boolean isSizeDefined() { return ParameterSizeX.isDefined(); }
    public boolean isColorDefined() { return color.isDefined(); }
    public boolean isStrokeSizeDefined() { return strokeSize.isDefined(); }
    public boolean isStrokeColorDefined() { return strokeColor.isDefined(); }
    public boolean isShapeDefined() { return shape.isDefined(); }
    public boolean isLinkSizeDefined() { return linkSize.isDefined(); }
    public boolean isLinkColorDefined() { return linkColor.isDefined(); }


    //getter of parameters
    public VisualAttribute getTime(){ return time; }
    public VisualAttribute getXAxis(){return  xAxis; }
    public VisualAttribute getYAxisMainPanel(){return yAxisMainPanel; }
    public VisualAttribute getYAxisTimePanel(){return yAxisTimePanel; }
    public VisualAttribute getSize(){ return ParameterSizeX ; }
    public VisualAttribute getColor(){ return color; }
    public VisualAttribute getStrokeSize(){ return strokeSize; }
    public VisualAttribute getStrokeColor(){ return strokeColor; }
    public VisualAttribute getShape(){ return shape; }
    public VisualAttribute getLinkSize(){ return linkSize; }
    public VisualAttribute getLinkColor(){ return linkColor; }

    // control of LinkedItems
    public void setLinkEnabled(boolean linkEnabled) throws Exception {
        // Both link channels are cleared whether links are being enabled or disabled, so link
        // items must be reassigned afterwards.
        this.linkEnabled = linkEnabled;
        setLinkSize(ItemDescr.NullItem);
        setLinkColor(ItemDescr.NullItem);
    }
    public boolean isLinkEnabled(){
        return linkEnabled;
    }
    // control of stroke parameters
    public void  setStrokeEnabled(boolean strokeEnabled){
        // Only stores the flag; no stroke scale is touched.
        this.strokeEnabled = strokeEnabled;
    }
    public boolean isStrokeEnabled(){
        return strokeEnabled;
    }
    // control of MultiShape
    public void setMultiShape(boolean multiShape){
        this.multiShape=multiShape;
    }
    public boolean isMultiShape(){
        return multiShape;
    }

    /**
     * Sets scale of time attribute
     * @throws Exception
     */
    protected void setTimeScale() throws Exception {
        double factor;
        double min;
        // Extent comes from the item's range but the offset from the time attribute's own range
        // minimum; when both are 50..250 and the width is 800, factor is 4 and offset -200, so
        // under offset + value × factor time 50 lands at 0 and 250 at 800.
        if(!time.getItem().getGenericRange().isExtentNull()){
            factor =  timePanelSize.width/time.getItem().getRange().getExtent();
            min = -time.getRange().getMin()*factor;
        }else{
            // A single time value gets the same half-width factor and offset as a single-valued
            // axis.
            factor= timePanelSize.width/2;
            min= timePanelSize.width /2;
        }
        time.setScale(min,factor);
    }

    /**
     * Sets scale of axis attribute
     * @param VA
     * @param axisLength 
     * @throws java.lang.Exception 
     */
    protected void setAxisScale( VisualAttribute VA,double axisLength) throws Exception {
        // Scales an axis into axisLength pixels; the branch depends on whether the item has a
        // single value and on its item type.
        double factor, min;
        if(VA.getItem().getGenericRange().isExtentNull()){
            //only one value -> centralize it
            factor = axisLength/2;
            min = axisLength/2;
        }else{
               // several values
            if(VA.getItem() instanceof NumericItem || VA.getItem() instanceof CreatedItem){
                //continuous case
                factor = axisLength/VA.getItem().getRange().getMax();
                min = 0;
            }else{
                //discrete case
                factor = axisLength*9/10/(VA.getItem().getNbOfValues()-1);
                min = axisLength*1/10;
            }
        }
        VA.setScale(min, factor);
    }
   

    /**
     * Sets scale of parameter attribute
     * @param VA
     * @param min
     * @param max 
     */
    protected void setParameterScale(VisualAttribute VA,double min, double max){
        double scaleFactor,scaleMin;
        // Maps the attribute range onto [min, max]: preferences 2..10 and range 0..100 give factor
        // 0.08 and offset 2, so under offset + value × factor 0 becomes 2 and 100 becomes 10. A
        // range with no extent gets factor 0 and the midpoint, here 6, for every value.
        if(!VA.getRange().isExtentNull()){
            scaleFactor =  (max-min)/VA.getRange().getExtent() ;
            scaleMin = min-VA.getRange().getMin()*scaleFactor;
        }else{
            scaleFactor=0;
            scaleMin = (max+min)/2;
        }
        VA.setScale(scaleMin, scaleFactor);
    }

    public double getSeparateShapeValue() {
        return separateShapeValue;
    }
    /**
     * Overwritten by the next setShape call.
     */
    public void setSeparateShapeValue(double separateShapeValue) {
        this.separateShapeValue = separateShapeValue;
    }

}
