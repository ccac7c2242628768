/*
 * Checks the date routines of datetimes. These turn a day count and a year into a year/month/day
 * string, place a day of the year in its month, and give a millisecond offset for a day value.
 */
package ir.dorlalio.msg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimesTest {
	private static final int EPOCH = 226899;

	@Test
	public void persianDateSplitsTheFourYearCycleIntoYearMonthDay() throws Exception {
		// The expected dates fit years of 365, 365, 366 and 365 days, with six months of 31 days
		// and then months of 30. For example, 1200 less 1096 leaves day 104, which after the first
		// three months' 93 days is 04/11.
		int[] days = { 40, 400, 1000, 1200, 1461 + 200 };
		String[] dates = { "1/02/9", "2/02/4", "3/09/24", "4/04/11", "5/07/14" };
		for (int i = 0; i < days.length; i++)
			assertEquals(dates[i], datetimes._getpersiandate(null, EPOCH + days[i], 1));
		// each year of the second argument adds 365.25 days, the fraction dropped
		assertEquals("1/12/29", datetimes._getpersiandate(null, EPOCH, 2));
	}

	@Test
	public void wholeCyclesEndOnTheLastDayOfThePreviousYear() throws Exception {
		// 2026-03-19, -20 (remainder 0) and -21
		assertEquals("1404/12/28", datetimes._getpersiandate(null, 78, 2026));
		assertEquals("1404/12/29", datetimes._getpersiandate(null, 79, 2026));
		assertEquals("1405/01/1", datetimes._getpersiandate(null, 80, 2026));
	}

	@Test
	public void formatDateFindsTheMonthOfADayOfTheYear() throws Exception {
		// Months one to six end at days 31, 62 and so on up to 186, and months seven to eleven end
		// at 30-day steps up to 336. The last month reaches day 365 as its 29th.
		int[] days = { 31, 32, 62, 93, 94, 186, 187, 216, 217, 276, 306, 336, 337, 365 };
		String[] dates = { "01/31", "02/1", "02/31", "03/31", "04/1", "06/31", "07/1", "07/30", "08/1", "09/30",
				"10/30", "11/30", "12/1", "12/29" };
		for (int i = 0; i < days.length; i++)
			assertEquals("1403/" + dates[i], datetimes._formatdate(null, days[i], 1403));
	}

	@Test
	public void dayValueIsElevenDaysBeforeTheSeventhAndTenAfter() throws Exception {
		// Values are in milliseconds: 950400000 is 11 days of 86400000 ms and 864000000 is 10
		// days.
		assertEquals("950400000", datetimes._getdayvalue(null, 6));
		assertEquals("864000000", datetimes._getdayvalue(null, 7));
	}
}
