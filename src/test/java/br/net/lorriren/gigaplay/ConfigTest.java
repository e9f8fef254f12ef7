/*
 * Checks Config's channel navigation on a fixed three-channel grid. The grid is reloaded before
 * each test, so every test starts from the same singleton state.
 */
package br.net.lorriren.gigaplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

public class ConfigTest {
  /**
   * Channels numbered 5, 7 and 9 with canalAtual 1, so the start is the middle one, shown as "7 -
   * B" (number, dash, name).
   */
  private static final String GRADE = "{\"id\": 7, \"descricao\": \"Grade\", \"versao\": 2, \"canalAtual\": 1,"
      + " \"canais\": ["
      + "{\"id\": 1, \"nome\": \"A\", \"numero\": 5, \"uri\": \"https://tv.example/a.m3u8\", \"extensao\": \"m3u8\"},"
      + "{\"id\": 2, \"nome\": \"B\", \"numero\": 7, \"uri\": \"https://tv.example/b.m3u8\", \"extensao\": \"m3u8\"},"
      + "{\"id\": 3, \"nome\": \"C\", \"numero\": 9, \"uri\": \"https://tv.example/c.m3u8\", \"extensao\": \"m3u8\"}]}";

  private Config config;

  @Before
  public void load() {
    Config.load(GRADE, "device-1");
    config = Config.getInstance();
  }

  @Test
  public void loadReadsTheGridFromJsonAndStartsAtItsCurrentChannel() {
    assertEquals("7 - B", config.getCanalAtual().toString());
    assertEquals("m3u8", config.getCanalAtual().getExtensao());
    assertEquals("device-1", config.getAndroidId());
  }

  @Test
  public void nextAndPreviousWrapAtBothEnds() {
    // From B, next gives C and then wraps to A; previous from A wraps back to C.
    assertEquals("9 - C", config.getProximoCanal().toString());
    assertEquals("5 - A", config.getProximoCanal().toString());
    assertEquals("9 - C", config.getAnteriorCanal().toString());
  }

  @Test
  public void buscarCanalFindsByNumberAndLeavesThePositionsForNone() {
    assertEquals("9 - C", config.buscarCanal(9).toString());
    // An absent number returns null and leaves both the current and the previous channel
    // untouched, so back still returns B from before the successful search.
    assertNull(config.buscarCanal(2));
    assertEquals("9 - C", config.getCanalAtual().toString());
    assertEquals("7 - B", config.voltarCanal().toString());
  }

  @Test
  public void voltarCanalStaysBeforeAnyChangeThenSwaps() {
    // With no change yet, back returns the current channel; after one move it toggles between the
    // last two.
    assertEquals("7 - B", config.voltarCanal().toString());
    config.getAnteriorCanal();
    assertEquals("7 - B", config.voltarCanal().toString());
    assertEquals("5 - A", config.voltarCanal().toString());
  }
}
