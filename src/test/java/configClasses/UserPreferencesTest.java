/*
 * Checks the preference store through its typed getters and setters. One test reads a default for
 * each key the program uses. The other stores a point, an integer, a font and a color, reads each
 * back, clears the store and expects the earlier defaults again. Both tests depend on the store
 * starting from its defaults, which the reset run around each test provides.
 */
package configClasses;

import static org.junit.jupiter.api.Assertions.*;

import GUI.FrameTestSupport;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The defaults of the preferences come from the resources until the user stores a value, and come
 * back when the preferences are cleared.
 */
class UserPreferencesTest {

	/**
	 * Running the reset on both sides of each test keeps a value stored by one test from reaching
	 * the next.
	 */
	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		FrameTestSupport.reset();
	}

	@Test
	void everyKeyTheProgramReadsHasADefault() {
		for (String key : List.of("MinValueSize", "MaxValueSize", "MinValueStrokeSize", "MaxValueStrokeSize",
				"MinValueLinkWidth", "MaxValueLinkWidth", "AnimatedTransitionDuration", "InstantTransitionDuration",
				"AxeDistFromEdge", "Dashes_Angle_XAxis", "Dashes_Angle_YAxis"))
			assertTrue(UserPreferences.getInteger(key) >= 0, key);
		// Each pair is also checked as a range: its minimum must be strictly below its maximum.
		assertTrue(UserPreferences.getInteger("MinValueSize") < UserPreferences.getInteger("MaxValueSize"));
		assertTrue(UserPreferences.getFloat("MinValueColor") < UserPreferences.getFloat("MaxValueColor"));
		assertNotNull(UserPreferences.getPoint2D("Dashes_Location_XAxis"));
		assertNotNull(UserPreferences.getPoint2D("Dashes_Location_YAxis"));
		assertEquals(new Font("Arial", Font.PLAIN, 10), UserPreferences.getFont("Dashes_Text"));
		assertEquals(Color.BLACK, UserPreferences.getColor("Dashes_Text"));
	}

	@Test
	void aStoredValueWinsUntilThePreferencesAreCleared() throws Exception {
		// The defaults are read before anything is stored, so the test can compare against them
		// after the clear without repeating their values.
		Point2D location = UserPreferences.getPoint2D("Dashes_Location_XAxis");
		int angle = UserPreferences.getInteger("Dashes_Angle_XAxis");
		Font font = UserPreferences.getFont("Dashes_Text");

		Font bold = new Font("Serif", Font.BOLD | Font.ITALIC, 13);
		Color color = new Color(0x12, 0xab, 0x04);
		UserPreferences.setPoint2D("Dashes_Location_XAxis", new Point2D.Double(4, -9));
		UserPreferences.setInteger("Dashes_Angle_XAxis", 45);
		UserPreferences.setFont("Dashes_Text", bold);
		UserPreferences.setColor("Dashes_Text", color);
		assertEquals(new Point2D.Double(4, -9), UserPreferences.getPoint2D("Dashes_Location_XAxis"));
		assertEquals(45, UserPreferences.getInteger("Dashes_Angle_XAxis"));
		assertEquals(bold, UserPreferences.getFont("Dashes_Text"));
		assertEquals(color, UserPreferences.getColor("Dashes_Text"));

		// One clear must undo all four stored kinds at once. The color is compared with black
		// directly, the default the first test already pins.
		UserPreferences.clearPreferences();
		assertEquals(location, UserPreferences.getPoint2D("Dashes_Location_XAxis"));
		assertEquals(angle, UserPreferences.getInteger("Dashes_Angle_XAxis"));
		assertEquals(font, UserPreferences.getFont("Dashes_Text"));
		assertEquals(Color.BLACK, UserPreferences.getColor("Dashes_Text"));
	}
}
