/*
 * Exposes the score import as POST /api/batch/importer: it runs the job through
 * ImportationScoresService and answers with the execution id and status as JSON.
 */
package fr.evvador.retrogameOmar.web;

import fr.evvador.retrogameOmar.service.ImportationScoresService;

import java.io.Serializable;
import java.util.Map;

import org.springframework.batch.core.JobExecution;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controleur REST qui permet de declencher l'import des scores depuis Postman (ou un
 * autre client HTTP) : POST /api/batch/importer
 */
@RestController
@RequestMapping("/api/batch")
public class BatchController {

	private final ImportationScoresService service;

	public BatchController(ImportationScoresService service) {
		this.service = service;
	}

	@PostMapping("/importer")
	public ResponseEntity<?> importer() throws Exception {
		JobExecution execution = service.importer();

		// Map.of builds an immutable map with no fixed iteration order, so the two JSON keys may
		// come out in either order.
		Map<String, Serializable> resultat = Map.of(
				"executionId", execution.getId(),
				"statut", execution.getStatus().toString()
		);
		
		ResponseEntity<?> response;
		// A COMPLETED run answers 200, and any other status, for example FAILED, answers 202 with
		// the same body. Clients must read "statut" rather than expect an error code. Exceptions
		// thrown by the launch are not caught here.
		if (service.termineAvecSucces(execution)) {
		    response = ResponseEntity.status(HttpStatus.OK).body(resultat);
		} else {
		    response = ResponseEntity.status(HttpStatus.ACCEPTED).body(resultat);
		}

		return response;
	}
	
}
