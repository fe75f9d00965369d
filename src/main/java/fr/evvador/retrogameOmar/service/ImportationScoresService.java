/*
 * Launches the Spring Batch job registered as "importScoresJob" and reports whether a run
 * finished. importer builds a fresh set of job parameters, hands them to the JobLauncher and
 * returns the JobExecution. Callers then pass that execution to termineAvecSucces to turn its
 * status into a boolean. The service keeps only the two injected beans and no state between runs.
 */
package fr.evvador.retrogameOmar.service;

import java.util.UUID;

import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Service qui sait lancer l'import des scores.
 *
 * Il ne connait pas le fichier CSV, ni le reader, ni l'insertion en base : il connait juste
 * le "Job" du batch et le lance. C'est la separation "controleur delegue au metier".
 */

@Service
public class ImportationScoresService {

	private final JobLauncher jobLauncher;
	private final Job job;

	/**
	 * Le qualifier "importScoresJob" indique qu'on veut le job du batch d'import, pas un autre.
	 */
	public ImportationScoresService(JobLauncher jobLauncher,
			@Qualifier("importScoresJob") Job job) {
		this.jobLauncher = jobLauncher;
		this.job = job;
	}

	/**
	 * Lance l'import du fichier CSV et renvoie le resultat du lancement (avec son statut final).
	 */
	public JobExecution importer() throws Exception {
		// The random "execution" value makes every parameter set distinct, so Spring Batch treats
		// each call as a new job instance instead of refusing to rerun one already completed with
		// the same "fichier" value.
		JobParameters parametres = new JobParametersBuilder()
				.addString("fichier", "data/scores.csv")
				.addString("execution", UUID.randomUUID().toString())
				.toJobParameters();

		return jobLauncher.run(job, parametres);
	}

	/**
	 * Indique si l'import a bien abouti
	 * reponse > regarde le statut renvoye par Spring Batch.
	 */
	public boolean termineAvecSucces(JobExecution execution) {
		// Only COMPLETED counts as success; FAILED, STOPPED, STARTED or any other status gives
		// false.
		if (execution.getStatus() == BatchStatus.COMPLETED) {
			return true;
		} else {
			return false;
		}
	}
}
