package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The result library's builder, as a loader reports a value and then progress. */
public class ResultBuilderTest {
	@Test
	public void integerIsProgressOtherValuesAreKept() {
		ResultBuilder result = ResultBuilder.of("menu");
		assertEquals("menu", result.value);
		result.setValue(40);
		assertEquals(40, result.progress);
		assertNull(result.value);
	}
}
