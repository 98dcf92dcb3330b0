/*
 * Runs the plug-in inside StandInServer in a fresh temporary folder, has its one player eat foods,
 * advances the scheduler by ticks and checks the effects string and the captured console output.
 * Most tests call start first, which writes an optional config.yml and then enables the plug-in,
 * so the file is in place before onEnable runs. The last three tests call the plug-in's static
 * helpers createResourceFile, createList and checkEquals directly.
 */
package vb.$foodeffect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class PluginMainTest
{
    /**
     * JUnit supplies a new empty directory for each test, and it serves as the server folder.
     */
    @TempDir
    Path folder;

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    @BeforeEach
    void captureConsole()
    {
        out = System.out;
        // Autoflush makes each println visible at once, and UTF-8 keeps the section sign intact
        // when the output is compared.
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreConsole()
    {
        // Restoring the stream keeps later tests from writing into this test's buffer.
        System.setOut(out);
    }

    private Path dataFile(String name)
    {
        // StandInServer uses plugins/<name from plugin.yml> as the data folder, so this path holds
        // only while plugin.yml names the plug-in foodeffect.
        return folder.resolve("plugins/foodeffect").resolve(name);
    }

    private static String bundled(String name) throws IOException
    {
        // A leading slash looks the name up from the classpath root; a missing resource gives
        // null, and readAllBytes then throws a NullPointerException.
        try (InputStream inputStream = PluginMainTest.class.getResourceAsStream("/" + name))
        {
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts the plug-in as the stand-in server does; a config given here is written first. */
    private StandInServer start(boolean permission, String config) throws Exception
    {
        // With null nothing is written, so the plug-in is left to create its own config.yml.
        if (config != null)
        {
            // The temporary folder starts empty, so plugins/foodeffect has to be created before
            // the file can be written.
            Files.createDirectories(dataFile("config.yml").getParent());
            Files.writeString(dataFile("config.yml"), config);
        }
        StandInServer server = new StandInServer(folder.toFile(), permission);
        server.enable();
        return server;
    }

    @Test
    void enableWritesConfigKeepsAnEditAndGreetsOnEnableAndDisable() throws Exception
    {
        // The section sign followed by the code is the form the stub's
        // translateAlternateColorCodes produces, and println adds the line separator.
        String greeting = "\u00A72yo yo" + System.lineSeparator();
        StandInServer server = start(true, null);
        assertEquals(bundled("config.yml"), Files.readString(dataFile("config.yml")));
        assertEquals(greeting, console.toString(StandardCharsets.UTF_8));
        server.disable();
        assertEquals(greeting + greeting, console.toString(StandardCharsets.UTF_8));

        // The second start uses the same folder, so this checks that enabling again keeps an
        // edited config.yml in place of the bundled one.
        Files.writeString(dataFile("config.yml"), "edited: 1\n");
        start(true, null);
        assertEquals("edited: 1\n", Files.readString(dataFile("config.yml")));
    }

    @Test
    void cookedBeefGivesTheConfiguredEffectTenTicksLater() throws Exception
    {
        StandInServer server = start(true, "cooked_beef:\n  duration: 400\n  amplifier: 2\n");
        server.eat(Material.COOKED_BEEF);
        // Tasks fall due at tick + delay, and the tick count starts at 0, so a delay of 10 gives a
        // due tick of 10: after 9 ticks nothing has run, and the 10th tick applies the effect.
        server.runTicks(9);
        assertEquals("", server.effects());
        server.runTicks(1);
        assertEquals("INVISIBILITY 400 2", server.effects());
    }

    @Test
    void noEffectWithoutPermission() throws Exception
    {
        // StandInPlayer denies every permission here, and 20 ticks is well past the 10-tick delay.
        StandInServer server = start(false, null);
        server.eat(Material.COOKED_BEEF);
        server.runTicks(20);
        assertEquals("", server.effects());
    }

    @Test
    void missingOrNonNumericKeyGivesNoEffectAndLaterFoodsStillGetTheirs() throws Exception
    {
        // Beef has a non-numeric duration and bread has no duration at all, so only the apple
        // section is complete.
        StandInServer server = start(true, "cooked_beef:\n  duration: abc\n  amplifier: 0\n"
                + "bread:\n  amplifier: 0\napple:\n  duration: 100\n  amplifier: 1\n");
        server.eat(Material.COOKED_BEEF);
        server.eat(Material.BREAD);
        server.eat(Material.APPLE);
        server.runTicks(10);
        // The result holds whether the first two foods fail quietly or throw, because callEvent
        // prints a handler's exception and goes on.
        assertEquals("POISON 100 1", server.effects());
    }

    @Test
    void beetrootSoupReadsTheBeetroonSoupSection() throws Exception
    {
        // Both sections are given, so the expected 300 and 1 show which section the soup reads.
        StandInServer server = start(true, "beetroot_soup:\n  duration: 500\n  amplifier: 3\n"
                + "beetroon_soup:\n  duration: 300\n  amplifier: 1\n");
        server.eat(Material.BEETROOT_SOUP);
        server.runTicks(10);
        assertEquals("ABSORPTION 300 1", server.effects());
    }

    @Test
    void everyFoodGivesAnEffectWithTheBundledConfig() throws Exception
    {
        // A new server for each food keeps effects from mixing; the config written on the first
        // pass is kept for all later passes.
        for (Material food : Material.values())
        {
            StandInServer server = start(true, null);
            server.eat(food);
            server.runTicks(10);
            // The food's name is the failure message, so a failing food is named.
            assertTrue(server.effects().matches("[A-Z_]+ 200 0"), food.name());
        }
    }

    @Test
    void createResourceFileCopiesOnlyAnAbsentFile() throws Exception
    {
        start(true, "edited: 1\n");
        PluginMain.createResourceFile("config.yml");
        assertEquals("edited: 1\n", Files.readString(dataFile("config.yml")));
        PluginMain.createResourceFile("plugin.yml");
        assertEquals(bundled("plugin.yml"), Files.readString(dataFile("plugin.yml")));
    }

    @Test
    void createListBoxesArraysAndCopiesCollectionsIteratorsAndSingleObjects()
    {
        assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
        assertEquals(List.of("a", "b"), PluginMain.createList(List.of("a", "b")));
        assertEquals(List.of("a", "b"), PluginMain.createList(List.of("a", "b").iterator()));
        Map<String, Integer> map = Map.of("a", 1);
        assertEquals(List.of(map), PluginMain.createList(map));
    }

    @Test
    void checkEqualsComparesNumbersByValueAndIsFalseOnNull()
    {
        // Integer.equals(Double) would be false, so this shows numbers are compared by value.
        assertTrue(PluginMain.checkEquals(1, 1.0));
        assertFalse(PluginMain.checkEquals(1, 2L));
        assertFalse(PluginMain.checkEquals(null, 1));
        assertFalse(PluginMain.checkEquals(1, null));
        // Objects.equals would give true here.
        assertFalse(PluginMain.checkEquals(null, null));
        // The distinct String instance shows that the contents are compared, not the references.
        assertTrue(PluginMain.checkEquals(new String("a"), "a"));
        assertFalse(PluginMain.checkEquals(Material.BREAD, Material.CAKE));
    }
}
