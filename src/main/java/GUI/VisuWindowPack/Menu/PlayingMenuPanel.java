package GUI.VisuWindowPack.Menu;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Range.RangeNumber;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.Associations;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;

/**
 * Plays the data over time. The time slider runs over the visible time window (the Time tab's
 * range) and sets the current time the views draw; Play steps the time by the step duration on a
 * timer until the end of the window; the accuracy slider sets the step duration, which is also the
 * step the time view samples the elements with: the time item's extent divided by the slider's
 * value.
 */
public class PlayingMenuPanel extends JPanel
{
    static final long serialVersionUID = 1L;
    /** Number of positions of the time slider over the time window. */
    static final int TIME_STEPS = 1000;
    /** Delay between two played steps, and duration of the animation between them (ms). */
    static final int PLAY_DELAY = 100;

    private CategoryWindow window;
    private Associations associations;
    private double time = 0;
    private double stepDuration = 1;
    /** True while the program moves the time slider, so that it is not taken as the user's. */
    private boolean settingSlider = false;

    private final JLabel timeLabel = new JLabel("t =");
    private final JSlider timeSlider = new JSlider(0, TIME_STEPS, 0);
    private final JButton playButton = new JButton("Play");
    private final JLabel accuracyLabel = new JLabel("Accuracy");
    /**
     * Accuracy runs from 1 to 200 and starts at 100: with a time extent of 50, the step is 0.5.
     */
    private final JSlider accuracySlider = new JSlider(1, 200, 100);
    /**
     * A Swing timer, so playStep runs on the event thread and may touch the widgets directly.
     */
    private final Timer timer = new Timer(PLAY_DELAY, e -> playStep());

    public PlayingMenuPanel()
    {
        setBorder(BorderFactory.createTitledBorder("Time"));
        setLayout(new GridLayout(0, 1, 0, 2));
        add(timeLabel);
        add(timeSlider);
        add(playButton);
        add(accuracyLabel);
        add(accuracySlider);
        timeSlider.setName("timeSlider");
        playButton.setName("playButton");
        accuracySlider.setName("accuracySlider");
        timeSlider.addChangeListener(e -> {
            // Moves made by update are skipped, so showing the time does not update the window
            // again; before init there is no window.
            if(!settingSlider && window != null)
            {
                RangeNumber<Double> range = associations.getTime().getRange();
                double f = (double) timeSlider.getValue() / TIME_STEPS;
                // Linear over the time window: range 10 to 20 and slider at 250 give f = 0.25 and
                // time 12.5.
                time = range.getMin() * (1 - f) + range.getMax() * f;
                try
                {
                    window.updateTimeSliderChange();
                }
                catch(Exception ex)
                {
                    ExceptionSending.display(ex);
                }
            }
        });
        playButton.addActionListener(e -> {
            // One button toggles: a running timer is paused; otherwise play starts, but only once
            // the panel is bound to a window.
            if(timer.isRunning())
                stop();
            else if(window != null)
                play();
        });
        accuracySlider.addChangeListener(e -> {
            if(window != null)
            {
                try
                {
                    // The step is recomputed before the window updates, since the time view
                    // samples with it.
                    updateStepDuration();
                    window.updateAccuracySliderChange();
                }
                catch(Exception ex)
                {
                    ExceptionSending.display(ex);
                }
            }
        });
    }

    /**
     * Binds the panel to a window; the time starts at the beginning of the time window.
     */
    public void init(CategoryWindow window, Associations associations) throws Exception
    {
        // Stopped first, so a timer left from a previous window does not step the new one.
        stop();
        this.window = window;
        this.associations = associations;
        time = associations.getTime().getRange().getMin();
        updateStepDuration();
        update();
    }

    /**
     * Keeps the time inside the time window, which the Time tab may have changed, and shows it on
     * the slider and the label.
     */
    public void update() throws Exception
    {
        RangeNumber<Double> range = associations.getTime().getRange();
        // Clamped: a narrower window moves the time to its nearest end.
        time = Math.max(range.getMin(), Math.min(range.getMax(), time));
        settingSlider = true;
        // The flag makes the change listener ignore this setValue. A window with no extent puts
        // the slider at 0 instead of dividing by zero; range 10 to 20 and time 12.5 give 250.
        timeSlider.setValue(range.isExtentNull() ? 0 : (int) Math.round((time - range.getMin()) / range.getExtent() * TIME_STEPS));
        settingSlider = false;
        timeLabel.setText("t = " + associations.getTimeItem().getData_String(time));
    }

    /**
     * Starts playing, from the beginning of the time window when the time is at its end.
     */
    public void play()
    {
        // At or past the end, play restarts from the start instead of stopping at once.
        if(time >= associations.getTime().getRange().getMax())
            time = associations.getTime().getRange().getMin();
        timer.start();
        playButton.setText("Pause");
    }

    public void stop()
    {
        timer.stop();
        playButton.setText("Play");
    }

    /**
     * One played step: the time is set first, since the views read it while they update.
     */
    private void playStep()
    {
        try
        {
            double max = associations.getTime().getRange().getMax();
            // Clamped, so the last step lands exactly on max, and the check below then stops the
            // timer.
            time = Math.min(time + stepDuration, max);
            update();
            // The animation lasts PLAY_DELAY, the timer's period, so one step ends as the next
            // begins.
            window.updateViews(time, PLAY_DELAY);
            if(time >= max)
                stop();
        }
        catch(Exception ex)
        {
            // Stopped before the error is shown, so the timer does not raise the same error on
            // every tick.
            stop();
            ExceptionSending.display(ex);
        }
    }

    /**
     * The time item's extent divided by the accuracy, or 1 for a single time step: always above 0.
     */
    private void updateStepDuration() throws Exception
    {
        RangeNumber<Double> range = associations.getTimeItem().getRange();
        // A time item with no extent gives a step of 1 rather than 0; the slider's minimum of 1
        // keeps the division away from zero.
        stepDuration = range.getExtent() > 0 ? range.getExtent() / accuracySlider.getValue() : 1;
        accuracyLabel.setText("Accuracy: step = " + associations.getTimeItem().getData_String(stepDuration));
    }

    public double getTime()
    {
        return time;
    }

    public double getStepDuration()
    {
        return stepDuration;
    }

    /**
     * The timer stops with the panel, e.g. when the window replaces its menu.
     */
    @Override
    public void removeNotify()
    {
        // Without this, the timer would keep calling playStep for a panel no longer shown.
        stop();
        super.removeNotify();
    }
}
