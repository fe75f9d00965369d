/*
 * Starts the whole application with MockMvc and drives its HTTP endpoints for recording scores,
 * rankings and the CSV import, then checks the results through JSON responses, the repositories
 * and the job explorer. All tests share one database, so only the @Order(1) test may rely on empty
 * tables; the unordered tests run after it in no fixed order and use "contains" or "at least"
 * checks. This tolerates scores added by other tests. The job launcher is a spy, so real imports
 * run unless one test stubs a failure.
 */
package fr.evvador.retrogameOmar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.hamcrest.Matchers.containsString;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doReturn;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.evvador.retrogameOmar.dto.ScoreReponse;
import fr.evvador.retrogameOmar.repository.JeuRepository;
import fr.evvador.retrogameOmar.repository.JoueurRepository;
import fr.evvador.retrogameOmar.repository.ScoreRepository;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Teste chaque fonction de l'application demarree (base H2 en memoire partagee par les tests).
 */
@SpringBootTest
@AutoConfigureMockMvc
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RetrogameOmarApplicationTests {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private ObjectMapper mapper;

	@Autowired
	private JoueurRepository joueurs;

	@Autowired
	private JeuRepository jeux;

	@Autowired
	private ScoreRepository scores;

	@Autowired
	private JobExplorer jobExplorer;

	/**
	 * Wraps the real launcher: calls reach the actual batch job unless a test stubs run.
	 */
	@MockitoSpyBean
	private JobLauncher jobLauncher;

	/**
	 * Builds the JSON body by formatting, with the date as ISO text, and returns the actions so
	 * each caller chains its own status and body expectations.
	 */
	private ResultActions enregistrer(String pseudo, String codeJeu, int points, String date) throws Exception {
		String json = "{\"pseudo\":\"%s\",\"codeJeu\":\"%s\",\"points\":%d,\"datePartie\":\"%s\"}"
				.formatted(pseudo, codeJeu, points, date);
		return mvc.perform(post("/api/scores").contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/**
	 * Requires status 200, then parses the body; the TypeReference keeps the generic element type
	 * so Jackson builds ScoreReponse records instead of maps.
	 */
	private List<ScoreReponse> classement(String adresse) throws Exception {
		String json = mvc.perform(get(adresse)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		return mapper.readValue(json, new TypeReference<List<ScoreReponse>>() {});
	}

	/**
	 * Compares the points with their own descending sort, so ties pass: [900000, 5, 5] is
	 * accepted, [5, 900000] fails.
	 */
	private static void verifierDuMeilleurAuMoinsBon(List<ScoreReponse> liste) {
		List<Integer> points = liste.stream().map(ScoreReponse::points).toList();
		assertEquals(points.stream().sorted(Comparator.reverseOrder()).toList(), points);
	}

	/**
	 * Ordered first, so no other test has yet posted scores or launched the import.
	 */
	@Test
	@Order(1)
	void demarrageChargeJoueursEtJeuxSansLancerLImport() {
		assertTrue(joueurs.existsById("Omar"));
		assertTrue(jeux.existsById("TETRIS"));
		assertEquals(0, scores.count());
		// Asks for at most one instance of the job; an empty result shows startup loaded seed
		// players and games without running the import.
		assertTrue(jobExplorer.getJobInstances("importScoresJob", 0, 1).isEmpty());
	}

	@Test
	void enregistrerRenvoieLeScoreCree() throws Exception {
		enregistrer("Lina", "PACMAN", 4321, "2024-05-01")
				.andExpect(status().isCreated())
				.andExpect(jsonPath("$.id").isNumber())
				.andExpect(jsonPath("$.pseudo").value("Lina"))
				.andExpect(jsonPath("$.codeJeu").value("PACMAN"))
				.andExpect(jsonPath("$.points").value(4321))
				.andExpect(jsonPath("$.datePartie").value("2024-05-01"));
	}

	@Test
	void enregistrerRefuseJoueurInconnuJeuInconnuDoublonEtPseudoVide() throws Exception {
		enregistrer("Personne", "TETRIS", 10, "2024-05-02")
				.andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.message").value("Joueur inconnu : Personne"));
		enregistrer("Omar", "PONG", 10, "2024-05-02")
				.andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.message").value("Jeu inconnu : PONG"));
		// The first identical post must succeed; only then does the next one test duplicate
		// rejection.
		enregistrer("Omar", "TETRIS", 10, "2024-05-02").andExpect(status().isCreated());
		enregistrer("Omar", "TETRIS", 10, "2024-05-02")
				.andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.message").value("Ce score est deja enregistre."));
		// A blank pseudo fails bean validation; only the status is checked here.
		enregistrer(" ", "TETRIS", 10, "2024-05-03").andExpect(status().isBadRequest());
	}

	@Test
	void classementGeneralDuMeilleurAuMoinsBon() throws Exception {
		enregistrer("Karim", "ZELDA", 5, "2024-06-01").andExpect(status().isCreated());
		enregistrer("Karim", "GALAGA", 900000, "2024-06-01").andExpect(status().isCreated());

		List<ScoreReponse> general = classement("/api/scores");
		assertTrue(general.stream().map(ScoreReponse::codeJeu).toList().containsAll(List.of("ZELDA", "GALAGA")));
		verifierDuMeilleurAuMoinsBon(general);
		// An empty jeu parameter must give exactly the general ranking.
		assertEquals(general, classement("/api/scores?jeu="));
	}

	@Test
	void classementDUnSeulJeu() throws Exception {
		enregistrer("Evvador", "TETRIS", 70, "2024-07-01").andExpect(status().isCreated());
		enregistrer("Evvador", "TETRIS", 800, "2024-07-02").andExpect(status().isCreated());
		enregistrer("Evvador", "PACMAN", 90, "2024-07-01").andExpect(status().isCreated());

		List<ScoreReponse> tetris = classement("/api/scores?jeu=TETRIS");
		// At least two, since other tests may also have added TETRIS scores.
		assertTrue(tetris.size() >= 2);
		assertTrue(tetris.stream().allMatch(s -> s.codeJeu().equals("TETRIS")));
		verifierDuMeilleurAuMoinsBon(tetris);
		// An unknown game yields an empty list, not an error status.
		assertEquals(List.of(), classement("/api/scores?jeu=INCONNU"));
	}

	@Test
	void importApiEnregistreLeCsvUneSeuleFois() throws Exception {
		mvc.perform(post("/api/batch/importer"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.statut").value("COMPLETED"));
		// Omar's 125000 on TETRIS comes only from the CSV, proving the import wrote rows.
		assertTrue(classement("/api/scores?jeu=TETRIS").stream()
				.anyMatch(s -> s.pseudo().equals("Omar") && s.points() == 125000));
		long apresPremierImport = scores.count();

		// Whatever happens to the rerun internally, it must still answer 200 and leave the score
		// count unchanged.
		mvc.perform(post("/api/batch/importer")).andExpect(status().isOk());
		assertEquals(apresPremierImport, scores.count());
	}

	@Test
	void importWebRedirigeVersLaPageQuiAfficheMessageClassementEtBouton() throws Exception {
		String succes = "Le service a importé le fichier CSV avec succès ( Online).";
		MvcResult resultat = mvc.perform(post("/importer"))
				.andExpect(redirectedUrl("/classement"))
				.andExpect(flash().attribute("message", succes))
				.andReturn();

		// MockMvc does not follow redirects, so the flash map is replayed by hand into GET
		// /classement to check the message, a CSV score cell and the button.
		mvc.perform(get("/classement").flashAttrs(resultat.getFlashMap()))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString(succes)))
				.andExpect(content().string(containsString("<td>125000</td>")))
				.andExpect(content().string(containsString("Importer les scores")));
	}

	@Test
	void importQuiNAboutitPasDonneLEchec() throws Exception {
		JobExecution echec = new JobExecution(0L);
		echec.setStatus(BatchStatus.FAILED);
		// doReturn is needed on a spy: when(jobLauncher.run(...)) would invoke the real launcher
		// while stubbing.
		doReturn(echec).when(jobLauncher).run(any(), any());

		mvc.perform(post("/importer"))
				.andExpect(redirectedUrl("/classement"))
				.andExpect(flash().attribute("message", "L'import  a échoué : FAILED"));
		// The API reports an execution that did not complete with 202 Accepted and its status, not
		// 200.
		mvc.perform(post("/api/batch/importer"))
				.andExpect(status().isAccepted())
				.andExpect(jsonPath("$.statut").value("FAILED"));
	}
}
